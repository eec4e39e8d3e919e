/*
 * Holds two objects of the same item type, data and ownerInfo, set and read separately, so either
 * may be null while the other is filled.
 */
package com.soldelix.mobile.model.response;

import com.soldelix.mobile.model.bean.QueryOrderItem;

public class QueryOrderResponse extends BaseResponse {

	private static final long serialVersionUID = 2980439304361030908L;

	private QueryOrderItem data;
	private QueryOrderItem ownerInfo;
	
	public QueryOrderItem getData() {
		return data;
	}
	public QueryOrderItem getOwnerInfo() {
		return ownerInfo;
	}
	public void setData(QueryOrderItem data) {
		this.data = data;
	}
	public void setOwnerInfo(QueryOrderItem ownerInfo) {
		this.ownerInfo = ownerInfo;
	}
}
