/*
 * Holds a list of BankModel entries in a field named datas, exposed through getData and setData.
 */
package com.soldelix.mobile.model.response;

import com.soldelix.mobile.model.bean.BankModel;

import java.util.List;

public class BankListResponse extends BaseResponse {

	private static final long serialVersionUID = 1727241412342871935L;

	private List<BankModel> datas;

	public List<BankModel> getData() {
		return datas;
	}

	public void setData(List<BankModel> data) {
		this.datas = data;
	}


}
