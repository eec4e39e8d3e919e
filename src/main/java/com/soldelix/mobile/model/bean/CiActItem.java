/*
 * Mutable holder of text values on top of BaseResponse, reached only through plain getters and
 * setters that neither check, convert nor default anything. Every field is a String that stays
 * null until its setter runs, and each setter simply overwrites the previous reference. Values
 * such as dates, prices and flags therefore arrive and leave as raw text, and any parsing or
 * validation happens in the code that reads them.
 */
package com.soldelix.mobile.model.bean;

import com.soldelix.mobile.model.response.BaseResponse;

public class CiActItem extends BaseResponse {

	/**
	 * Version tag that Java serialization checks when instances of this class are written and
	 * read; changing it stops previously serialized forms from loading.
	 */
	private static final long serialVersionUID = 6037135282722813786L;
	
	private String actCode;
	private String cityCode;
	private String contactMobile;
	private String contactName;
	private String engineNo;
	private String enrollDate;
	private String idCard;
	/**
	 * Flag kept as a String rather than boolean, so callers decide what counts as true by
	 * comparing text and must allow for null.
	 */
	private String isBoardLot;
	private String modelId;
	private String plateNumber;
	private String regionName;
	/**
	 * Price stays as text with no parsing here; any arithmetic needs the caller to convert it and
	 * handle null or non-numeric values.
	 */
	private String vehiclePrice;
	private String vin;
	
	public String getActCode() {
		return actCode;
	}
	public String getCityCode() {
		return cityCode;
	}
	public String getContactMobile() {
		return contactMobile;
	}
	public String getContactName() {
		return contactName;
	}
	public String getEngineNo() {
		return engineNo;
	}
	public String getEnrollDate() {
		return enrollDate;
	}
	public String getIdCard() {
		return idCard;
	}
	public String getIsBoardLot() {
		return isBoardLot;
	}
	public String getModelId() {
		return modelId;
	}
	public String getPlateNumber() {
		return plateNumber;
	}
	public String getRegionName() {
		return regionName;
	}
	public String getVehiclePrice() {
		return vehiclePrice;
	}
	public String getVin() {
		return vin;
	}
	public void setActCode(String actCode) {
		this.actCode = actCode;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	public void setContactMobile(String contactMobile) {
		this.contactMobile = contactMobile;
	}
	public void setContactName(String contactName) {
		this.contactName = contactName;
	}
	public void setEngineNo(String engineNo) {
		this.engineNo = engineNo;
	}
	public void setEnrollDate(String enrollDate) {
		this.enrollDate = enrollDate;
	}
	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}
	public void setIsBoardLot(String isBoardLot) {
		this.isBoardLot = isBoardLot;
	}
	public void setModelId(String modelId) {
		this.modelId = modelId;
	}
	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}
	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}
	public void setVehiclePrice(String vehiclePrice) {
		this.vehiclePrice = vehiclePrice;
	}
	public void setVin(String vin) {
		this.vin = vin;
	}
	
}
