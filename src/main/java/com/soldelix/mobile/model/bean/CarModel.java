package com.soldelix.mobile.model.bean;

import com.soldelix.mobile.model.response.BaseModel;

/**
 * One car model under a series (CarBrandModel.chexing); keys name and model_id.
 */
public class CarModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * Gson matches fields to JSON keys by name, so renaming a field loses its value.
	 */
	private String model_id;

	public String getName() {
		return name;
	}

	public String getModel_id() {
		return model_id;
	}
}
