/*
 * Wraps one OrderconfirmItem in a package-private data field, read and written through a plain
 * getter and setter.
 */
package com.soldelix.mobile.model.response;

import com.soldelix.mobile.model.bean.OrderconfirmItem;

public class OrderconfirmResponse extends BaseResponse{
	private static final long serialVersionUID = 2980439304361030908L;
	
	OrderconfirmItem data;

	public OrderconfirmItem getData() {
		return data;
	}

	public void setData(OrderconfirmItem data) {
		this.data = data;
	}

}
