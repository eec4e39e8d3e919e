package com.soldelix.mobile.model.bean;

import com.soldelix.mobile.model.response.BaseModel;

/**
 * Holds one place result: an id, a title, snippet text and two double coordinates, lot and lon,
 * each with a plain getter and setter.
 */
public class PoiItemBean  extends BaseModel{

	private static final long serialVersionUID = 8941959166679977037L;
	private String poiId;
	private String title;	
	private String snippet;
	/**
	 * Primitive doubles default to 0.0, so an unset coordinate cannot be told apart from a real
	 * zero.
	 */
	private double lot;	
	private double lon;	

	public double getLon() {
		return lon;
	}
	public double getLot() {
		return lot;
	}
	public String getPoiId() {
		return poiId;
	}
	public String getSnippet() {
		return snippet;
	}
	public String getTitle() {
		return title;
	}
	public void setLon(double lon) {
		this.lon = lon;
	}
	public void setLot(double lot) {
		this.lot = lot;
	}
	public void setPoiId(String poiId) {
		this.poiId = poiId;
	}
	public void setSnippet(String snippet) {
		this.snippet = snippet;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	

}
