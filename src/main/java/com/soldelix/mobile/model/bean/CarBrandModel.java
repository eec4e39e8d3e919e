/*
 * Describes one car model range by id, range name and name, plus a nested list of CarModel entries
 * held under chexing. It is a plain BaseModel subclass with accessors only.
 */
package com.soldelix.mobile.model.bean;

import com.soldelix.mobile.model.response.BaseModel;

import java.util.List;

public class CarBrandModel extends BaseModel {

	private static final long serialVersionUID = 1902434185956313979L;
	private String modelId;
	private String rangeName;
	private String name;
	private List<CarModel> chexing;
	
	public List<CarModel> getChexing() {
		return chexing;
	}
	public String getModelId() {
		return modelId;
	}
	public String getName() {
		return name;
	}
	public String getRangeName() {
		return rangeName;
	}
	/**
	 * Stores the caller's list reference without copying, so later edits to that list are visible
	 * through getChexing.
	 */
	public void setChexing(List<CarModel> chexing) {
		this.chexing = chexing;
	}
	public void setModelId(String modelId) {
		this.modelId = modelId;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setRangeName(String rangeName) {
		this.rangeName = rangeName;
	}
	
}
