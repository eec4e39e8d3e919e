/*
 * Mutable order record on top of BaseModel, made of String fields plus a list of DerwOrderItem
 * entries. Each accessor reads or writes one field directly, with no validation or derived values.
 * Amounts, prices and dates are all held as text, so parsing, formatting and comparison belong to
 * the callers. The quotation list is stored and returned by reference, so this object and its
 * callers share the same list.
 */
package com.soldelix.mobile.model.bean;

import com.soldelix.mobile.model.response.BaseModel;

import java.util.List;

public class DerwOrder extends BaseModel {

	/**
	 * Serialization version; changing it breaks reading of instances serialized earlier.
	 */
	private static final long serialVersionUID = 2980439304361030908L;

	private String cityName;
	
	/**
	 * This single date and the Start/End pair below are three separate fields set independently;
	 * nothing here derives one from the others or checks that the start precedes the end.
	 */
	private String commercialStartDate;
	
	private String commercialStartDateEnd;
	
	private String commercialStartDateStart;
	
	private String companyName;
	
	private String compulsoryAmount;
	
	/**
	 * Same pattern as the commercial dates: one value plus a Start/End pair, none kept consistent
	 * by this class.
	 */
	private String compulsoryStartDate;
	
	private String compulsoryStartDateEnd;
	
	private String compulsoryStartDateStart;
	
	/**
	 * Its accessors are spelled getfNum and setfNum, keeping the lower-case f; anything that maps
	 * properties by accessor name depends on that exact spelling.
	 */
	private String fNum;
	
	private String fPrice;
	
	/**
	 * Like every amount in this class, a String: totals need parsing by the caller, and null means
	 * never set.
	 */
	private String orderAmount;
	
	private String orderCode;
	
	private String orderMessage;
	
	private String orderStatus;
	
	private String plateNumber;
	
	/**
	 * preferential, quotedPrice, realPrice and fPrice are independent text fields; no relation
	 * among them is computed or enforced here.
	 */
	private String preferential;
	
	/**
	 * List reference kept exactly as passed in: no copy is made and null is allowed, so callers
	 * must null-check before iterating. Changes made through the returned list change this order's
	 * contents.
	 */
	private List<DerwOrderItem> quotationList;
	
	private String quotedPrice;
	
	private String realPrice;
	
	private String vehicleId;
	
	private String vehicleTaxAmount;

	public String getCityName() {
		return cityName;
	}

	public String getCommercialStartDate() {
		return commercialStartDate;
	}
	
	public String getCommercialStartDateEnd() {
		return commercialStartDateEnd;
	}
	
	public String getCommercialStartDateStart() {
		return commercialStartDateStart;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getCompulsoryAmount() {
		return compulsoryAmount;
	}

	public String getCompulsoryStartDate() {
		return compulsoryStartDate;
	}

	public String getCompulsoryStartDateEnd() {
		return compulsoryStartDateEnd;
	}
	
	public String getCompulsoryStartDateStart() {
		return compulsoryStartDateStart;
	}

	public String getOrderAmount() {
		return orderAmount;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public String getOrderMessage() {
		return orderMessage;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public String getPlateNumber() {
		return plateNumber;
	}

	public String getPreferential() {
		return preferential;
	}

	public List<DerwOrderItem> getQuotationList() {
		return quotationList;
	}

	public String getQuotedPrice() {
		return quotedPrice;
	}

	public String getRealPrice() {
		return realPrice;
	}

	public String getVehicleId() {
		return vehicleId;
	}

	public String getVehicleTaxAmount() {
		return vehicleTaxAmount;
	}

	/**
	 * Accessor name keeps the field's lower-case f after get, as does getfPrice below.
	 */
	public String getfNum() {
		return fNum;
	}

	public String getfPrice() {
		return fPrice;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setCommercialStartDate(String commercialStartDate) {
		this.commercialStartDate = commercialStartDate;
	}
	
	public void setCommercialStartDateEnd(String commercialStartDateEnd) {
		this.commercialStartDateEnd = commercialStartDateEnd;
	}
	
	public void setCommercialStartDateStart(String commercialStartDateStart) {
		this.commercialStartDateStart = commercialStartDateStart;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setCompulsoryAmount(String compulsoryAmount) {
		this.compulsoryAmount = compulsoryAmount;
	}

	public void setCompulsoryStartDate(String compulsoryStartDate) {
		this.compulsoryStartDate = compulsoryStartDate;
	}

	public void setCompulsoryStartDateEnd(String compulsoryStartDateEnd) {
		this.compulsoryStartDateEnd = compulsoryStartDateEnd;
	}
	
	public void setCompulsoryStartDateStart(String compulsoryStartDateStart) {
		this.compulsoryStartDateStart = compulsoryStartDateStart;
	}

	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public void setOrderMessage(String orderMessage) {
		this.orderMessage = orderMessage;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}

	public void setPreferential(String preferential) {
		this.preferential = preferential;
	}

	/**
	 * Replaces the reference outright; a list obtained earlier from getQuotationList is no longer
	 * tied to this order.
	 */
	public void setQuotationList(List<DerwOrderItem> quotationList) {
		this.quotationList = quotationList;
	}

	public void setQuotedPrice(String quotedPrice) {
		this.quotedPrice = quotedPrice;
	}

	public void setRealPrice(String realPrice) {
		this.realPrice = realPrice;
	}

	public void setVehicleId(String vehicleId) {
		this.vehicleId = vehicleId;
	}

	public void setVehicleTaxAmount(String vehicleTaxAmount) {
		this.vehicleTaxAmount = vehicleTaxAmount;
	}

	public void setfNum(String fNum) {
		this.fNum = fNum;
	}

	public void setfPrice(String fPrice) {
		this.fPrice = fPrice;
	}
}
