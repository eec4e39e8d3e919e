/*
 * Holds one PayMent object in data, returned exactly as set and null before the setter runs.
 */
package com.soldelix.mobile.model.response;

import com.soldelix.mobile.model.bean.PayMent;

public class PayMentResponse extends BaseResponse{

	private static final long serialVersionUID = 2980439304361030908L;
	PayMent data;

	public PayMent getData() {
		return data;
	}

	public void setData(PayMent data) {
		this.data = data;
	}
}
