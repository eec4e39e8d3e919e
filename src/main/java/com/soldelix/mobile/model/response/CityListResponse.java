/*
 * Gson fills one reply here: errno and msg come from BaseResponse, the provinces from data.
 */
package com.soldelix.mobile.model.response;

import com.soldelix.mobile.model.bean.ProvinceList;

import java.util.List;

/**
 * Provinces with their cities, under data.
 */
public class CityListResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	private List<ProvinceList> data;

	public List<ProvinceList> getData() {
		return data;
	}
}
