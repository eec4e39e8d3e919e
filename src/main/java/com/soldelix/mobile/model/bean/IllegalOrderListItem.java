package com.soldelix.mobile.model.bean;

import com.soldelix.mobile.model.response.BaseResponse;

import java.util.List;

/**
 * Data holder for one order in an illegal-order list; every field is filled from the response and
 * no method here validates or converts a value.
 */
public class IllegalOrderListItem extends BaseResponse{

	private static final long serialVersionUID = -1332036272824647113L;
	/**
	 * Money values such as amount, fine, fPrice and proFee are kept as strings, so any arithmetic
	 * or comparison needs parsing by the caller, which must handle null and malformed text.
	 */
	private String amount;
	private String engineNo;
	private String fNum;
	private String fPrice;
	private String fine;
	/**
	 * The list is stored and returned as the same reference, so a caller that changes it changes
	 * this object; it may be null when the response has no such entry.
	 */
	private List<CarViolation> illegalInfo;
	private String itime;
	private String licensePath;
	private String orderNo;
	private String orderStatus;
	private String orderStatusName;
	private String plateNumber;
	private String proFee;
	private String receiptImage;
	private String shopName;
	private String uid;
	private String vin;
	/**
	 * @return the amount
	 */
	public String getAmount() {
		return amount;
	}
	/**
	 * @return the engineNo
	 */
	public String getEngineNo() {
		return engineNo;
	}
	/**
	 * @return the fine
	 */
	public String getFine() {
		return fine;
	}
	/**
	 * @return the illegalInfo
	 */
	public List<CarViolation> getIllegalInfo() {
		return illegalInfo;
	}
	/**
	 * @return the itime
	 */
	public String getItime() {
		return itime;
	}
	/**
	 * @return the licensePath
	 */
	public String getLicensePath() {
		return licensePath;
	}
	/**
	 * @return the orderNo
	 */
	public String getOrderNo() {
		return orderNo;
	}
	/**
	 * @return the orderStatus
	 */
	public String getOrderStatus() {
		return orderStatus;
	}
	/**
	 * @return the orderStatusName
	 */
	public String getOrderStatusName() {
		return orderStatusName;
	}
	/**
	 * @return the plateNumber
	 */
	public String getPlateNumber() {
		return plateNumber;
	}
	/**
	 * @return the proFee
	 */
	public String getProFee() {
		return proFee;
	}
	/**
	 * @return the receiptImage
	 */
	public String getReceiptImage() {
		return receiptImage;
	}
	/**
	 * @return the shopName
	 */
	public String getShopName() {
		return shopName;
	}
	/**
	 * @return the uid
	 */
	public String getUid() {
		return uid;
	}
	/**
	 * @return the vin
	 */
	public String getVin() {
		return vin;
	}
	/**
	 * @return the fNum
	 */
	public String getfNum() {
		return fNum;
	}
	/**
	 * @return the fPrice
	 */
	public String getfPrice() {
		return fPrice;
	}
	/**
	 * @param amount the amount to set
	 */
	public void setAmount(String amount) {
		this.amount = amount;
	}
	/**
	 * @param engineNo the engineNo to set
	 */
	public void setEngineNo(String engineNo) {
		this.engineNo = engineNo;
	}
	/**
	 * @param fine the fine to set
	 */
	public void setFine(String fine) {
		this.fine = fine;
	}
	/**
	 * @param illegalInfo the illegalInfo to set
	 */
	public void setIllegalInfo(List<CarViolation> illegalInfo) {
		this.illegalInfo = illegalInfo;
	}
	/**
	 * @param itime the itime to set
	 */
	public void setItime(String itime) {
		this.itime = itime;
	}
	/**
	 * @param licensePath the licensePath to set
	 */
	public void setLicensePath(String licensePath) {
		this.licensePath = licensePath;
	}
	/**
	 * @param orderNo the orderNo to set
	 */
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	/**
	 * @param orderStatus the orderStatus to set
	 */
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	/**
	 * @param orderStatusName the orderStatusName to set
	 */
	public void setOrderStatusName(String orderStatusName) {
		this.orderStatusName = orderStatusName;
	}
	/**
	 * @param plateNumber the plateNumber to set
	 */
	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}
	/**
	 * @param proFee the proFee to set
	 */
	public void setProFee(String proFee) {
		this.proFee = proFee;
	}
	/**
	 * @param receiptImage the receiptImage to set
	 */
	public void setReceiptImage(String receiptImage) {
		this.receiptImage = receiptImage;
	}
	/**
	 * @param shopName the shopName to set
	 */
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	/**
	 * @param uid the uid to set
	 */
	public void setUid(String uid) {
		this.uid = uid;
	}
	/**
	 * @param vin the vin to set
	 */
	public void setVin(String vin) {
		this.vin = vin;
	}
	/**
	 * @param fNum the fNum to set
	 */
	public void setfNum(String fNum) {
		this.fNum = fNum;
	}
	/**
	 * @param fPrice the fPrice to set
	 */
	public void setfPrice(String fPrice) {
		this.fPrice = fPrice;
	}
	
	
	
}
