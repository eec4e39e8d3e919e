package com.soldelix.mobile.model.response;

import com.soldelix.mobile.model.bean.CarBrandModel;

import java.util.List;

/**
 * Series of one brand (each with its models), under data.
 */
public class CarModelResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	/**
	 * This is null, not empty, when the reply has no data key; check it before iterating.
	 */
	private List<CarBrandModel> data;

	public List<CarBrandModel> getData() {
		return data;
	}
}
