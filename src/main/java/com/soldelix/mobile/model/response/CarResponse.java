/*
 * Holds one reply: the errno and msg envelope from BaseResponse, plus the brand list.
 */
package com.soldelix.mobile.model.response;

import com.soldelix.mobile.model.bean.CarBrand;

import java.util.List;

/**
 * Car brand list, under data.
 */
public class CarResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	private List<CarBrand> data;

	public List<CarBrand> getData() {
		return data;
	}
}
