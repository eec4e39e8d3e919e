package com.soldelix.mobile.model.bean;

import com.soldelix.mobile.model.response.BaseResponse;

/**
 * One paid-insurance order row; amounts, time and status are all strings with no parsing here.
 */
public class InsurancePayListItem extends BaseResponse{

	private static final long serialVersionUID = -1332036272824647113L;
	private String addTime;
	private String cityCode;
	private String cityName;
	private String companyLogo;
	/**
	 * orderAmount and realPrice are separate fields and are never derived from each other in this
	 * class; callers that show or compare them must parse each one.
	 */
	private String orderAmount;
	private String orderCode;
	private String orderStatus;
	private String plateNumber;
	private String quotationFullName;
	private String realPrice;
	/**
	 * vehicleId and cityCode are kept as given, with no lookup or check.
	 */
	private String vehicleId;
	/**
	 * @return the addTime
	 */
	public String getAddTime() {
		return addTime;
	}
	/**
	 * @return the cityCode
	 */
	public String getCityCode() {
		return cityCode;
	}
	/**
	 * @return the cityName
	 */
	public String getCityName() {
		return cityName;
	}
	/**
	 * @return the companyLogo
	 */
	public String getCompanyLogo() {
		return companyLogo;
	}
	/**
	 * @return the orderAmount
	 */
	public String getOrderAmount() {
		return orderAmount;
	}
	/**
	 * @return the orderCode
	 */
	public String getOrderCode() {
		return orderCode;
	}
	/**
	 * @return the orderStatus
	 */
	public String getOrderStatus() {
		return orderStatus;
	}
	/**
	 * @return the plateNumber
	 */
	public String getPlateNumber() {
		return plateNumber;
	}
	/**
	 * @return the quotationFullName
	 */
	public String getQuotationFullName() {
		return quotationFullName;
	}
	/**
	 * @return the realPrice
	 */
	public String getRealPrice() {
		return realPrice;
	}
	/**
	 * @return the vehicleId
	 */
	public String getVehicleId() {
		return vehicleId;
	}
	/**
	 * @param addTime the addTime to set
	 */
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	/**
	 * @param cityCode the cityCode to set
	 */
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	/**
	 * @param cityName the cityName to set
	 */
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	/**
	 * @param companyLogo the companyLogo to set
	 */
	public void setCompanyLogo(String companyLogo) {
		this.companyLogo = companyLogo;
	}
	/**
	 * @param orderAmount the orderAmount to set
	 */
	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}
	/**
	 * @param orderCode the orderCode to set
	 */
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	/**
	 * @param orderStatus the orderStatus to set
	 */
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	/**
	 * @param plateNumber the plateNumber to set
	 */
	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}
	/**
	 * @param quotationFullName the quotationFullName to set
	 */
	public void setQuotationFullName(String quotationFullName) {
		this.quotationFullName = quotationFullName;
	}
	/**
	 * @param realPrice the realPrice to set
	 */
	public void setRealPrice(String realPrice) {
		this.realPrice = realPrice;
	}
	/**
	 * @param vehicleId the vehicleId to set
	 */
	public void setVehicleId(String vehicleId) {
		this.vehicleId = vehicleId;
	}
	
	
}
