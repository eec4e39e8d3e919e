/*
 * Wraps a list of ErrorCorrectionItem entries on top of BaseResponse; the list is stored and
 * returned by reference, and it may be null.
 */
package com.soldelix.mobile.model.bean;

import com.soldelix.mobile.model.response.BaseResponse;

import java.util.List;

public class ErrorCorrectionBean extends BaseResponse {
	private static final long serialVersionUID = 1L;

	List<ErrorCorrectionItem> itemList;

	public List<ErrorCorrectionItem> getItemList() {
		return itemList;
	}

	public void setItemList(List<ErrorCorrectionItem> itemList) {
		this.itemList = itemList;
	}
}
