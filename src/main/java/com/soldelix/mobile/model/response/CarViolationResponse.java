/*
 * Extends BaseResponse with a single list of CarViolation entries, read and written through
 * getData and setData, and null until set.
 */
package com.soldelix.mobile.model.response;

import com.soldelix.mobile.model.bean.CarViolation;

import java.util.List;

public class CarViolationResponse extends BaseResponse {
	private static final long serialVersionUID = -8856598077514020750L;

	private List<CarViolation> data;

	public List<CarViolation> getData() {
		return data;
	}

	public void setData(List<CarViolation> data) {
		this.data = data;
	}

}
