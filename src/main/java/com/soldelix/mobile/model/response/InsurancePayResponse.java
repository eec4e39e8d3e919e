/*
 * Wraps a list of insurance pay items in one data field, stored and returned as the same list
 * reference, null until set.
 */
package com.soldelix.mobile.model.response;

import com.soldelix.mobile.model.bean.InsurancePayListItem;

import java.util.List;

public class InsurancePayResponse extends BaseResponse{

	private static final long serialVersionUID = 2980439304361030908L;
	private List<InsurancePayListItem> data;


	public List<InsurancePayListItem> getData() {
		return data;
	}


	public void setData(List<InsurancePayListItem> data) {
		this.data = data;
	}
}
