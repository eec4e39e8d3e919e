/*
 * Wraps a single DerwOrder object, not a list, in data; it stays null until setData is called.
 */
package com.soldelix.mobile.model.response;

import com.soldelix.mobile.model.bean.DerwOrder;

public class DerwOrderResponse extends BaseResponse {

	private static final long serialVersionUID = 2980439304361030908L;

	private DerwOrder data;

	public DerwOrder getData() {
		return data;
	}

	public void setData(DerwOrder data) {
		this.data = data;
	}

}
