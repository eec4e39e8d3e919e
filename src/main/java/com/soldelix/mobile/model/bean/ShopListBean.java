/*
 * Holds one shop entry as plain strings plus a nested list of ShopSerItem records, with a getter
 * and setter per field and a toString that joins most fields into one line. Nothing is parsed or
 * checked: coordinates, distance, grade, price and counts stay text, so any numeric use and its
 * failure handling fall to the caller. Setters store exactly what they are given, null included,
 * and getters return the same references, so the service list is shared between whoever set it and
 * whoever reads it. Only toString reads several fields at once.
 */
package com.soldelix.mobile.model.bean;

import com.soldelix.mobile.model.response.BaseModel;

import java.util.List;

public class ShopListBean extends BaseModel {

	/**
	 * Fixed id for Java serialization; if instances are serialized, a stream can be read back only
	 * by a class whose id matches, so it should stay 1 when fields are added.
	 */
	private static final long serialVersionUID = 1L;
	
	private String shopCode; 
	private String shopName;  
	private String shopType;  
	private String shopStatus;  
	private String shopAddress;  
	/**
	 * Longitude and latitude are kept as the raw text received; no parse or range check happens
	 * here, so a malformed value surfaces only where a caller converts it.
	 */
	private String lngGaode;  
	private String latGaode;  
	/**
	 * Distance as text; the class does no unit conversion or rounding, so it reads back exactly as
	 * set.
	 */
	private String distanceKM;  
	private String remark;  
	private String shopImage;  
	private String shopRegion;  
	private String cityName;  
	private String shopMobile;  
	private String tradeTime;  
	private String avgGrade;  
	private String lowestPrice;  
	private String reviewCount;  
	private String serviceCode;  
	private String userOwner;  
	private String createDate;  
	private String updateDate;  
	/**
	 * These four bounds are independent strings; nothing here keeps minLat at or below maxLat or
	 * ties them to latGaode and lngGaode.
	 */
	private String maxLat;  
	private String minLat;  
	private String minLng;  
	private String maxLng;  
	private String seqFlag;  
	/**
	 * Nested per-shop service entries; the reference is stored and returned as is, so adding to
	 * the list obtained from the getter changes this bean's contents too.
	 */
	private List<ShopSerItem> shopSerList;  
	private String supportHyc;
	
	
	/**
	 * Static accessor for the class constant; it returns 1 whatever instance or state is involved.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getAvgGrade() {
		return avgGrade;
	}
	public String getCityName() {
		return cityName;
	}
	public String getCreateDate() {
		return createDate;
	}
	
	public String getDistanceKM() {
		return distanceKM;
	}
	public String getLatGaode() {
		return latGaode;
	}
	
	public String getLngGaode() {
		return lngGaode;
	}
	
	public String getLowestPrice() {
		return lowestPrice;
	}
	public String getMaxLat() {
		return maxLat;
	}
	public String getMaxLng() {
		return maxLng;
	}
	public String getMinLat() {
		return minLat;
	}
	public String getMinLng() {
		return minLng;
	}
	public String getRemark() {
		return remark;
	}
	public String getReviewCount() {
		return reviewCount;
	}
	public String getSeqFlag() {
		return seqFlag;
	}
	public String getServiceCode() {
		return serviceCode;
	}
	public String getShopAddress() {
		return shopAddress;
	}
	public String getShopCode() {
		return shopCode;
	}

	public String getShopImage() {
		return shopImage;
	}
	public String getShopMobile() {
		return shopMobile;
	}
	public String getShopName() {
		return shopName;
	}
	public String getShopRegion() {
		return shopRegion;
	}
	/**
	 * Returns the stored list itself, which is null until setShopSerList is called.
	 */
	public List<ShopSerItem> getShopSerList() {
		return shopSerList;
	}
	public String getShopStatus() {
		return shopStatus;
	}
	public String getShopType() {
		return shopType;
	}
	public String getSupportHyc() {
		return supportHyc;
	}
	public String getTradeTime() {
		return tradeTime;
	}
	public String getUpdateDate() {
		return updateDate;
	}
	public String getUserOwner() {
		return userOwner;
	}
	public void setAvgGrade(String avgGrade) {
		this.avgGrade = avgGrade;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	
	public void setDistanceKM(String distanceKM) {
		this.distanceKM = distanceKM;
	}
	
	public void setLatGaode(String latGaode) {
		this.latGaode = latGaode;
	}
	public void setLngGaode(String lngGaode) {
		this.lngGaode = lngGaode;
	}
	public void setLowestPrice(String lowestPrice) {
		this.lowestPrice = lowestPrice;
	}
	public void setMaxLat(String maxLat) {
		this.maxLat = maxLat;
	}
	public void setMaxLng(String maxLng) {
		this.maxLng = maxLng;
	}
	public void setMinLat(String minLat) {
		this.minLat = minLat;
	}
	public void setMinLng(String minLng) {
		this.minLng = minLng;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setReviewCount(String reviewCount) {
		this.reviewCount = reviewCount;
	}
	public void setSeqFlag(String seqFlag) {
		this.seqFlag = seqFlag;
	}
	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}
	public void setShopAddress(String shopAddress) {
		this.shopAddress = shopAddress;
	}
	public void setShopCode(String shopCode) {
		this.shopCode = shopCode;
	}

	public void setShopImage(String shopImage) {
		this.shopImage = shopImage;
	}
	public void setShopMobile(String shopMobile) {
		this.shopMobile = shopMobile;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public void setShopRegion(String shopRegion) {
		this.shopRegion = shopRegion;
	}
	/**
	 * Keeps the caller's list without copying; later changes to that list show through
	 * getShopSerList.
	 */
	public void setShopSerList(List<ShopSerItem> shopSerList) {
		this.shopSerList = shopSerList;
	}
	public void setShopStatus(String shopStatus) {
		this.shopStatus = shopStatus;
	}
	public void setShopType(String shopType) {
		this.shopType = shopType;
	}
	public void setSupportHyc(String supportHyc) {
		this.supportHyc = supportHyc;
	}
	public void setTradeTime(String tradeTime) {
		this.tradeTime = tradeTime;
	}
	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}
	public void setUserOwner(String userOwner) {
		this.userOwner = userOwner;
	}
	@Override
	public String toString() {
		// Joins every String field except supportHyc and leaves out shopSerList, so nested
		// services never appear; a null field prints as null through string concatenation, and a
		// new field shows here only if added by hand.
		return "ShopListBean [shopCode=" + shopCode + ", shopName=" + shopName + ", shopType=" + shopType
				+ ", shopStatus=" + shopStatus + ", shopAddress=" + shopAddress + ", lngGaode=" + lngGaode
				+ ", latGaode=" + latGaode + ", distanceKM=" + distanceKM + ", remark=" + remark + ", shopImage="
				+ shopImage + ", shopRegion=" + shopRegion + ", cityName=" + cityName + ", shopMobile=" + shopMobile
				+ ", tradeTime=" + tradeTime + ", avgGrade=" + avgGrade + ", lowestPrice=" + lowestPrice
				+ ", reviewCount=" + reviewCount + ", serviceCode=" + serviceCode + ", userOwner=" + userOwner
				+ ", createDate=" + createDate + ", updateDate=" + updateDate + ", maxLat=" + maxLat + ", minLat="
				+ minLat + ", minLng=" + minLng + ", maxLng=" + maxLng + ", seqFlag=" + seqFlag + "]";
	}
  
}
