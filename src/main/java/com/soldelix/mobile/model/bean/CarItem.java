/*
 * Holds the data for one registered vehicle. This covers identity values such as plate, VIN,
 * engine number, registration value and date, owner name and phone, and the city. It also covers
 * display data such as model, logo and type, and the point and fine totals. Every value is a
 * string, including counts, amounts and flags, so callers parse them as needed. The class checks
 * no format or consistency between fields.
 */
package com.soldelix.mobile.model.bean;

import com.soldelix.mobile.model.response.BaseModel;

public class CarItem extends BaseModel {
	private static final long serialVersionUID = -1332036272824647113L;
	/**
	 * point : 0次 fine : 0.00元
	 */
	private String point;
	private String fine;
	/**
	 * 车品牌
	 */
	private String carModel;
	/**
	 * 车logo
	 */
	private String carLogo;
	/**
	 * 车牌号
	 */
	private String platenumber;
	/**
	 * 样式
	 */
	private String carType;
	/**
	 * Each flag is a string whose values are not interpreted here. Nothing ties frameFlag,
	 * engineFlag, regFlag, vFlag or ownerFlag to the value fields they sit beside.
	 */
	private String frameFlag;
	private String engineFlag;
	private String engineNoValue;
	private String carRemark;
	/**
	 * Stored apart from platenumber. Nothing here joins the prefix to the plate number or checks
	 * one against the other, so callers keep the two consistent.
	 */
	private String platePrefix;
	private String regFlag;
	private String vFlag;
	/**
	 * 手机或绑定号
	 */
	private String phoneCode;
	/**
	 * 车主姓名
	 */
	private String ownerNameValue;
	/**
	 * 注册测定号
	 */
	private String registValue;
	/**
	 * 车id号
	 */
	private String vehicleId;
	/**
	 * 车身架号
	 */
	private String vinValue;
	/**
	 * Kept as text with no parsing, so its format is whatever the source supplied.
	 */
	private String registDate;
	/**
	 * 城市地址
	 */
	private String cityName;
	/**
	 * 城市编码
	 */
	private String cityCode;
	private String ownerFlag;

	public String getCarLogo() {
		return carLogo;
	}

	public String getCarModel() {
		return carModel;
	}

	public String getCarRemark() {
		return carRemark;
	}

	public String getCarType() {
		return carType;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public String getEngineFlag() {
		return engineFlag;
	}

	public String getEngineNoValue() {
		return engineNoValue;
	}

	public String getFine() {
		return fine;
	}

	public String getFrameFlag() {
		return frameFlag;
	}

	public String getOwnerFlag() {
		return ownerFlag;
	}

	public String getOwnerNameValue() {
		return ownerNameValue;
	}

	public String getPhoneCode() {
		return phoneCode;
	}

	public String getPlatePrefix() {
		return platePrefix;
	}

	public String getPlatenumber() {
		return platenumber;
	}

	public String getPoint() {
		return point;
	}

	public String getRegFlag() {
		return regFlag;
	}

	public String getRegistDate() {
		return registDate;
	}

	public String getRegistValue() {
		return registValue;
	}

	public String getVehicleId() {
		return vehicleId;
	}

	public String getVinValue() {
		return vinValue;
	}

	/**
	 * The accessors keep a lowercase v after get and set, so the part after the prefix matches the
	 * field name vFlag. JavaBeans introspection would map getVFlag to a property named VFlag
	 * instead, so renaming changes the property name seen by reflective tools.
	 */
	public String getvFlag() {
		return vFlag;
	}

	public void setCarLogo(String carLogo) {
		this.carLogo = carLogo;
	}

	public void setCarModel(String carModel) {
		this.carModel = carModel;
	}

	public void setCarRemark(String carRemark) {
		this.carRemark = carRemark;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setEngineFlag(String engineFlag) {
		this.engineFlag = engineFlag;
	}

	public void setEngineNoValue(String engineNoValue) {
		this.engineNoValue = engineNoValue;
	}

	public void setFine(String fine) {
		this.fine = fine;
	}

	public void setFrameFlag(String frameFlag) {
		this.frameFlag = frameFlag;
	}

	public void setOwnerFlag(String ownerFlag) {
		this.ownerFlag = ownerFlag;
	}

	public void setOwnerNameValue(String ownerNameValue) {
		this.ownerNameValue = ownerNameValue;
	}

	public void setPhoneCode(String phoneCode) {
		this.phoneCode = phoneCode;
	}

	public void setPlatePrefix(String platePrefix) {
		this.platePrefix = platePrefix;
	}

	public void setPlatenumber(String platenumber) {
		this.platenumber = platenumber;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public void setRegFlag(String regFlag) {
		this.regFlag = regFlag;
	}

	public void setRegistDate(String registDate) {
		this.registDate = registDate;
	}

	public void setRegistValue(String registValue) {
		this.registValue = registValue;
	}

	public void setVehicleId(String vehicleId) {
		this.vehicleId = vehicleId;
	}

	public void setVinValue(String vinValue) {
		this.vinValue = vinValue;
	}

	public void setvFlag(String vFlag) {
		this.vFlag = vFlag;
	}
}
