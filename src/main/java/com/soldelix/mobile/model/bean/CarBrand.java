/*
 * Describes one car brand by name, logo, model id and sort letter, all stored as unvalidated
 * strings with plain getters and setters on a BaseModel subclass.
 */
package com.soldelix.mobile.model.bean;

import com.soldelix.mobile.model.response.BaseModel;

public class CarBrand extends BaseModel {

	private static final long serialVersionUID = 1902434185956313979L;
	private String logo;
	private String modelId;
	/**
	 * Set by whoever fills the object; nothing here derives it from name.
	 */
	private String letterSort;
	private String name;

	public String getLetterSort() {
		return letterSort;
	}

	public String getLogo() {
		return logo;
	}

	public String getModelId() {
		return modelId;
	}

	public String getName() {
		return name;
	}

	public void setLetterSort(String letterSort) {
		this.letterSort = letterSort;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

	public void setName(String name) {
		this.name = name;
	}
}
