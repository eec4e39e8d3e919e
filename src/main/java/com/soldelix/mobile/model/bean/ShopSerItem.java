/*
 * Carries one service offered by a shop together with order, pricing and location data, all as
 * strings, plus three nested references: a list of review beans, a list of further ShopSerItem
 * entries and one ShopItem. The same type therefore serves both as a single service and, through
 * shopSerList, as a container of services, with no depth limit or cycle check. Accessors only
 * store and return values; no field is derived from another and none is validated. toString
 * reports the service and review fields but none of the order, fee, image, contact, location or
 * nested-service fields.
 */
package com.soldelix.mobile.model.bean;

import com.soldelix.mobile.model.response.BaseResponse;

import java.util.List;

public class ShopSerItem extends BaseResponse {

	private static final long serialVersionUID = 1L;
	private String			serviceCode; 
	private String			avgGrade; 
	private String			shopCode; 
	private String			shopName; 
	private String			serviceType; 
	private String			serviceName; 
	private String			serviceIntroduct; 
	/**
	 * Current and former price are separate strings; nothing compares them or computes a discount,
	 * so either may be absent or non-numeric.
	 */
	private String			currentPrice; 
	private String			formerPrice; 
	private String			validDate; 
	private String			createDate; 
	private String			updateDate; 
	private String			serviceRule; 
	private String			reviewCount; 
	/**
	 * Review beans attached to this service; toString prints this list through the list's own
	 * toString, so that part of the output depends on the element type.
	 */
	private List<shopReviewBean> shopReviewList; 
	/**
	 * Same type nested: each entry may carry its own shopSerList, so code walking it recursively
	 * needs its own stop condition, since nothing here prevents a list that contains this object.
	 */
	private List<ShopSerItem>	shopSerList; 
	private String 				isHyc;
	private ShopItem			interLockVO;
	
	/**
	 * Order-side fields share this object with the service fields; no constructor or default sets
	 * them, so each stays null until its setter runs.
	 */
	private String 							plateNumber; //车牌信息
	private String  						orderStatus; //订单狀態
	private String  						orderCode; //订单编号
	private String 							reviewStatus; //是否已評價
	private String							userMobile;
	private String							serviceImage;
	private String							shopMobile; //门店电话
	private String							shopAddress; //门店地址
	private String 							orderCount;
	private String 							appointment;
	
	/**
	 * Money values kept as text; no total is computed from machineOil, proFee and fine here, so
	 * orderCountPrice is only what its setter received.
	 */
	private String							orderCountPrice; //订单累计金额
	private String							machineOil;// 机油
	private String							proFee;// 工时费
	private String							fine;// 罚款
	
	
	private String 							shopImg; //门店图片
	/**
	 * Coordinate pair as raw text, neither parsed nor range-checked.
	 */
	private String	latGaode; //纬度
	private String 	lngGaode;
	private String						orderImage;

	
	
	public String getAppointment() {
		return appointment;
	}
	public String getOrderImage() {
		return orderImage;
	}
	
	public void setOrderImage(String orderImage) {
		this.orderImage = orderImage;
	}
	public String getAvgGrade() {
		return avgGrade;
	}
	public String getCreateDate() {
		return createDate;
	}
	
	public String getCurrentPrice() {
		return currentPrice;
	}
	public String getFine() {
		return fine;
	}
	
	public String getFormerPrice() {
		return formerPrice;
	}
	
	
	/**
	 * Returns the nested ShopItem reference itself, so changes made through it affect what this
	 * object holds.
	 */
	public ShopItem getInterLockVO() {
		return interLockVO;
	}
	
	public String getIsHyc() {
		return isHyc;
	}
	public String getLatGaode() {
		return latGaode;
	}
	
	public String getLngGaode() {
		return lngGaode;
	}
	public String getMachineOil() {
		return machineOil;
	}
	public String getOrderCode() {
		return orderCode;
	}
	/**
	 * @return the orderCount
	 */
	public String getOrderCount() {
		return orderCount;
	}
	public String getOrderCountPrice() {
		return orderCountPrice;
	}
	public String getOrderStatus() {
		return orderStatus;
	}
	public String getPlateNumber() {
		return plateNumber;
	}
	public String getProFee() {
		return proFee;
	}
	
	public String getReviewCount() {
		return reviewCount;
	}
	public String getReviewStatus() {
		return reviewStatus;
	}
	public String getServiceCode() {
		return serviceCode;
	}
	public String getServiceImage() {
		return serviceImage;
	}
	
	public String getServiceIntroduct() {
		return serviceIntroduct;
	}
	
	public String getServiceName() {
		return serviceName;
	}
	
	public String getServiceRule() {
		return serviceRule;
	}
	
	public String getServiceType() {
		return serviceType;
	}
	
	/**
	 * @return the shopAddress
	 */
	public String getShopAddress() {
		return shopAddress;
	}
	public String getShopCode() {
		return shopCode;
	}
	
	
	public String getShopImg() {
		return shopImg;
	}
	public String getShopMobile() {
		return shopMobile;
	}
	public String getShopName() {
		return shopName;
	}
	/**
	 * Returns the stored review list, null until setShopReviewList runs; the same list object is
	 * shared with the caller.
	 */
	public List<shopReviewBean> getShopReviewList() {
		return shopReviewList;
	}
	
	public List<ShopSerItem> getShopSerList() {
		return shopSerList;
	}
	public String getUpdateDate() {
		return updateDate;
	}
	
	
	public String getUserMobile() {
		return userMobile;
	}
	
	public String getValidDate() {
		return validDate;
	}
	
	
	public void setAppointment(String appointment) {
		this.appointment = appointment;
	}
	public void setAvgGrade(String avgGrade) {
		this.avgGrade = avgGrade;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	
	public void setCurrentPrice(String currentPrice) {
		this.currentPrice = currentPrice;
	}
	public void setFine(String fine) {
		this.fine = fine;
	}
	
	public void setFormerPrice(String formerPrice) {
		this.formerPrice = formerPrice;
	}
	
	
	/**
	 * Stores the given ShopItem without copying; passing null clears it.
	 */
	public void setInterLockVO(ShopItem interLockVO) {
		this.interLockVO = interLockVO;
	}
	
	public void setIsHyc(String isHyc) {
		this.isHyc = isHyc;
	}
	public void setLatGaode(String latGaode) {
		this.latGaode = latGaode;
	}
	public void setLngGaode(String lngGaode) {
		this.lngGaode = lngGaode;
	}
	public void setMachineOil(String machineOil) {
		this.machineOil = machineOil;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	/**
	 * @param orderCount the orderCount to set
	 */
	public void setOrderCount(String orderCount) {
		this.orderCount = orderCount;
	}
	public void setOrderCountPrice(String orderCountPrice) {
		this.orderCountPrice = orderCountPrice;
	}
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}
	public void setProFee(String proFee) {
		this.proFee = proFee;
	}
	
	public void setReviewCount(String reviewCount) {
		this.reviewCount = reviewCount;
	}
	public void setReviewStatus(String reviewStatus) {
		this.reviewStatus = reviewStatus;
	}
	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}
	public void setServiceImage(String serviceImage) {
		this.serviceImage = serviceImage;
	}
	public void setServiceIntroduct(String serviceIntroduct) {
		this.serviceIntroduct = serviceIntroduct;
	}
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	public void setServiceRule(String serviceRule) {
		this.serviceRule = serviceRule;
	}
	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}
	/**
	 * @param shopAddress the shopAddress to set
	 */
	public void setShopAddress(String shopAddress) {
		this.shopAddress = shopAddress;
	}
	public void setShopCode(String shopCode) {
		this.shopCode = shopCode;
	}
	
	
	public void setShopImg(String shopImg) {
		this.shopImg = shopImg;
	}
	public void setShopMobile(String shopMobile) {
		this.shopMobile = shopMobile;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	
	
	public void setShopReviewList(List<shopReviewBean> shopReviewList) {
		this.shopReviewList = shopReviewList;
	}
	/**
	 * Accepts any list, including one that holds this item, which would make an unguarded
	 * recursive walk of shopSerList never end.
	 */
	public void setShopSerList(List<ShopSerItem> shopSerList) {
		this.shopSerList = shopSerList;
	}
	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}
	
	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}
	
	public void setValidDate(String validDate) {
		this.validDate = validDate;
	}
	@Override
	public String toString() {
		// Fifteen values, ending with shopReviewList; adding a field means extending this
		// concatenation by hand, and a null list prints as null.
		return "ShopSerItem [serviceCode=" + serviceCode + ", avgGrade=" + avgGrade + ", shopCode=" + shopCode
				+ ", shopName=" + shopName + ", serviceType=" + serviceType + ", serviceName=" + serviceName
				+ ", serviceIntroduct=" + serviceIntroduct + ", currentPrice=" + currentPrice + ", formerPrice="
				+ formerPrice + ", validDate=" + validDate + ", createDate=" + createDate + ", updateDate=" + updateDate
				+ ", serviceRule=" + serviceRule + ", reviewCount=" + reviewCount + ", shopReviewList=" + shopReviewList
				+ "]";
	}
	
}
