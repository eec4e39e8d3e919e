/*
 * Carries a list of ExchangeAddressEntity entries in datas.
 */
package com.soldelix.mobile.model.response;

import com.soldelix.mobile.model.bean.ExchangeAddressEntity;

import java.util.List;

public class ExchangeAddressResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;

	private List<ExchangeAddressEntity> datas;

	public List<ExchangeAddressEntity> getDatas() {
		return datas;
	}

	public void setDatas(List<ExchangeAddressEntity> datas) {
		this.datas = datas;
	}

	/**
	 * Prints only datas, relying on the list's and entries' own toString; fields inherited from
	 * BaseResponse are not included.
	 */
	@Override
	public String toString() {
		return "ExchangeAddressResponse [ datas=" + datas + "]";
	}

}
