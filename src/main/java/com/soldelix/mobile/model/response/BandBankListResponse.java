/*
 * Carries a list of BandBankModel entries; the field is named datas, but its accessors are getData
 * and setData.
 */
package com.soldelix.mobile.model.response;

import com.soldelix.mobile.model.bean.BandBankModel;

import java.util.List;

public class BandBankListResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;

	private List<BandBankModel> datas;

	public List<BandBankModel> getData() {
		return datas;
	}

	public void setData(List<BandBankModel> data) {
		this.datas = data;
	}

	/**
	 * Prints only datas, relying on the list's own toString.
	 */
	@Override
	public String toString() {
		return "BandBankListResponse [datas=" + datas + "]";
	}

}
