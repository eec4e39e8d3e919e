/*
 * Holds the result of a version check: package URL, version code and name, note and release date,
 * plus region, data-version, contact, service-name and four payment-related fields. Every field is
 * a String except payLimit, which nests another CheckVersionResponse. Each field has a plain
 * getter and setter with no parsing or validation, so a caller must convert values such as
 * version_code before comparing them as numbers.
 */
package com.soldelix.mobile.model.response;

public class CheckVersionResponse extends BaseResponse {

	private static final long serialVersionUID = 8579694816402342103L;

	private String package_url;
	private String version_code;
	private String version_name;
	private String note;
	private String release_date;
	private String regionCode;

	private String carVehicleVersion;
	private String wZCityVersion;

	/**
	 * These two fields start with a capital letter, so their setters can assign them without this:
	 * the parameter names differ in case.
	 */
	private String CiCsTel;
	private String CdAboutTel;
	private String hycServiceName;

	private String alipayOrder;
	private String alipayDay;
	private String wechatOrder;
	private String wechatDay;

	/**
	 * Same type as the enclosing class, so a response can carry a second instance whose payment
	 * fields are set on their own; it is null unless set, and nothing here copies values between
	 * the two.
	 */
	private CheckVersionResponse payLimit;

	public String getAlipayDay() {
		return alipayDay;
	}

	public String getAlipayOrder() {
		return alipayOrder;
	}

	public String getCarVehicleVersion() {
		return carVehicleVersion;
	}

	public String getCdAboutTel() {
		return CdAboutTel;
	}

	public String getCiCsTel() {
		return CiCsTel;
	}

	public String getHycServiceName() {
		return hycServiceName;
	}

	public String getNote() {
		return note;
	}

	public String getPackage_url() {
		return package_url;
	}

	public CheckVersionResponse getPayLimit() {
		return payLimit;
	}

	public String getRegionCode() {
		return regionCode;
	}

	public String getRelease_date() {
		return release_date;
	}

	public String getVersion_code() {
		return version_code;
	}

	public String getVersion_name() {
		return version_name;
	}

	public String getWechatDay() {
		return wechatDay;
	}

	public String getWechatOrder() {
		return wechatOrder;
	}

	/**
	 * The accessor keeps the field's leading lower-case w, giving getwZCityVersion rather than
	 * getWZCityVersion.
	 */
	public String getwZCityVersion() {
		return wZCityVersion;
	}

	public void setAlipayDay(String alipayDay) {
		this.alipayDay = alipayDay;
	}

	public void setAlipayOrder(String alipayOrder) {
		this.alipayOrder = alipayOrder;
	}

	public void setCarVehicleVersion(String carVehicleVersion) {
		this.carVehicleVersion = carVehicleVersion;
	}

	public void setCdAboutTel(String cdAboutTel) {
		CdAboutTel = cdAboutTel;
	}

	public void setCiCsTel(String ciCsTel) {
		CiCsTel = ciCsTel;
	}

	public void setHycServiceName(String hycServiceName) {
		this.hycServiceName = hycServiceName;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setPackage_url(String package_url) {
		this.package_url = package_url;
	}

	public void setPayLimit(CheckVersionResponse payLimit) {
		this.payLimit = payLimit;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}

	public void setRelease_date(String release_date) {
		this.release_date = release_date;
	}

	public void setVersion_code(String version_code) {
		this.version_code = version_code;
	}

	public void setVersion_name(String version_name) {
		this.version_name = version_name;
	}

	public void setWechatDay(String wechatDay) {
		this.wechatDay = wechatDay;
	}

	public void setWechatOrder(String wechatOrder) {
		this.wechatOrder = wechatOrder;
	}

	public void setwZCityVersion(String wZCityVersion) {
		this.wZCityVersion = wZCityVersion;
	}

}
