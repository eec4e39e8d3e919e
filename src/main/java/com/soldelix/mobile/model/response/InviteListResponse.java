/*
 * Carries a list of invite type items in inviteDatas; the field is package-private, so code in
 * this package can also reach it without the accessors.
 */
package com.soldelix.mobile.model.response;

import com.soldelix.mobile.model.bean.InviteTypeListItem;

import java.util.List;

/** 
 * 邀请类型
 */
public class InviteListResponse extends BaseResponse{

	private static final long serialVersionUID = 2980439304361030908L;
	List<InviteTypeListItem> inviteDatas;

	public List<InviteTypeListItem> getInviteDatas() {
		return inviteDatas;
	}

	public void setInviteDatas(List<InviteTypeListItem> inviteDatas) {
		this.inviteDatas = inviteDatas;
	}

}
