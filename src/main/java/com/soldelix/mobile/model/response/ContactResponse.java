/*
 * Extends BaseResponse with one private list of ContactItem entries held in followList, read and
 * written only through its getter and setter.
 */
package com.soldelix.mobile.model.response;

import com.soldelix.mobile.model.bean.ContactItem;

import java.util.List;

public class ContactResponse extends BaseResponse {

	private static final long serialVersionUID = 2980439304361030908L;

	private List<ContactItem> followList;

	public List<ContactItem> getFollowList() {
		return followList;
	}

	public void setFollowList(List<ContactItem> followList) {
		this.followList = followList;
	}

}
