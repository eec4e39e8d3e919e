/*
 * Mutable record of fifteen String properties on top of BaseModel, with no logic beyond plain
 * getters and setters. Field names mix snake_case with camelCase (isMvip), and the accessors copy
 * them exactly, for example getPlate_number. Anything that maps data by field or accessor name
 * relies on that spelling, so renaming either side breaks the match.
 */
package com.soldelix.mobile.model.bean;

import com.soldelix.mobile.model.response.BaseModel;

public class GarageItem extends BaseModel {

	/**
	 * Serialization version; changing it prevents earlier serialized instances from loading.
	 */
	private static final long serialVersionUID = 6179624508543931907L;

	private String brand_id;
	private String cert_vehicle;
	private String engine_no;
	/**
	 * Held as a String rather than boolean; callers compare text and must handle null.
	 */
	private String isMvip;
	/**
	 * licence_img and photo are plain Strings with no format checked here.
	 */
	private String licence_img;
	private String model_id;
	private String model_name;
	private String note;
	private String photo;
	private String plate_number;
	private String recommend;
	/**
	 * Date kept as text; parsing and validation are left to callers.
	 */
	private String register_date;
	private String register_no;
	/**
	 * Identifier held as text, so it is compared as a string, not numerically: "010" and "10"
	 * differ.
	 */
	private String vehicle_id;
	private String vin;
	
	public String getBrand_id() {
		return brand_id;
	}
	public String getCert_vehicle() {
		return cert_vehicle;
	}
	public String getEngine_no() {
		return engine_no;
	}
	public String getIsMvip() {
		return isMvip;
	}
	public String getLicence_img() {
		return licence_img;
	}
	public String getModel_id() {
		return model_id;
	}
	public String getModel_name() {
		return model_name;
	}
	public String getNote() {
		return note;
	}
	public String getPhoto() {
		return photo;
	}
	public String getPlate_number() {
		return plate_number;
	}
	public String getRecommend() {
		return recommend;
	}
	public String getRegister_date() {
		return register_date;
	}
	public String getRegister_no() {
		return register_no;
	}
	public String getVehicle_id() {
		return vehicle_id;
	}
	public String getVin() {
		return vin;
	}
	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}
	public void setCert_vehicle(String cert_vehicle) {
		this.cert_vehicle = cert_vehicle;
	}
	public void setEngine_no(String engine_no) {
		this.engine_no = engine_no;
	}
	public void setIsMvip(String isMvip) {
		this.isMvip = isMvip;
	}
	public void setLicence_img(String licence_img) {
		this.licence_img = licence_img;
	}
	public void setModel_id(String model_id) {
		this.model_id = model_id;
	}
	public void setModel_name(String model_name) {
		this.model_name = model_name;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
	}
	public void setPlate_number(String plate_number) {
		this.plate_number = plate_number;
	}
	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}
	public void setRegister_date(String register_date) {
		this.register_date = register_date;
	}
	public void setRegister_no(String register_no) {
		this.register_no = register_no;
	}
	public void setVehicle_id(String vehicle_id) {
		this.vehicle_id = vehicle_id;
	}
	public void setVin(String vin) {
		this.vin = vin;
	}
	
}
