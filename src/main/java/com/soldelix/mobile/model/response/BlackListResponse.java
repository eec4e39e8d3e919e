/*
 * Extends BaseResponse with one list of BlackListItem entries; the field is package-private, so
 * code in this package can also set it directly.
 */
package com.soldelix.mobile.model.response;

import com.soldelix.mobile.model.bean.BlackListItem;

import java.util.List;

public class BlackListResponse extends BaseResponse {

	private static final long serialVersionUID = 2980439304361030908L;

	List<BlackListItem> blackList;

	public List<BlackListItem> getBlackList() {
		return blackList;
	}

	public void setBlackList(List<BlackListItem> blackList) {
		this.blackList = blackList;
	}

}
