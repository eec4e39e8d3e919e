/*
 * Describes one vehicle inspection shop with its order, rating and transaction data: codes, names,
 * address, image, phone, coordinates, type, scores and review count as Strings, plus lists of
 * ShopSerItem services and shopReviewBean reviews. The review list has two accessor pairs,
 * getShopReviewBeans/setShopReviewBeans and getShopReviewList/setShopReviewList, which read and
 * write the same shopReviewList field, so a value set through one is seen through the other.
 * Values are stored as given, with no parsing or checks.
 */
package com.soldelix.mobile.model.bean;

import com.soldelix.mobile.model.response.BaseModel;

import java.util.List;

/**
 * 验车信息bean
 * 
 */
public class ShopItem extends BaseModel {

    /**
     * Serialization version; it matches ServiceTypeListItem's number, which is allowed because the
     * value is checked per class.
     */
    private static final long serialVersionUID = -770157296616432190L;

    // 订单编号
    private String orderCode;
    // 总结果平均分
    private String avgGrade;
    // 备注
    private String remark;
    // 交易时间
    private String tradeTime;
    // 交易金额
    private String accAmount;
    // 门店名称
    private String accName;
    /**
     * This field has no note; it is stored and returned as text like the others.
     */
    private String accDate;
    // 门店名称
    private String shopName;
    // 城市名称
    private String cityName;
    // 门店图片
    private String shopImage;
    // 门店经度
    private String lngGaode;
    // shopType 门店类型 0 验车门店
    private String shopType;
    // 纬度
    private String latGaode;
    // 门店电话
    private String shopMobile;
    // 门店所有者id
    private String userOwner;
    // 门店区域
    private String shopRegion;
    // 门店编号
    private String shopCode;
    // 门店地址
    private String shopAddress;
    // 门店环境总评分
    private String shopEnv;
    // 评论数量
    private String reviewCount;
    // 服务列表
    private List<ShopSerItem> shopSerList;
    // 评论列表
    private List<shopReviewBean> shopReviewList;

	/**
	 * The amount comes back as text; callers must parse it before adding or comparing values.
	 */
	public String getAccAmount() {
		return accAmount;
	}

	public String getAccDate() {
		return accDate;
	}

	public String getAccName() {
		return accName;
	}

	/**
	 * Average and environment scores are stored as given; the class does not compute avgGrade from
	 * the reviews in shopReviewList.
	 */
	public String getAvgGrade() {
		return avgGrade;
	}

	public String getCityName() {
		return cityName;
	}

	/**
	 * Latitude and longitude are separate Strings; anything placing the shop on a map must parse
	 * both and handle null when either is missing.
	 */
	public String getLatGaode() {
		return latGaode;
	}

	public String getLngGaode() {
		return lngGaode;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public String getRemark() {
		return remark;
	}

	/**
	 * Returns the count sent with the data; it is not derived from the size of shopReviewList, so
	 * the two can differ.
	 */
	public String getReviewCount() {
		return reviewCount;
	}

	public String getShopAddress() {
		return shopAddress;
	}

	public String getShopCode() {
		return shopCode;
	}

	public String getShopEnv() {
		return shopEnv;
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
	 * Returns the same list as getShopReviewList, not a copy.
	 */
	public List<shopReviewBean> getShopReviewBeans() {
		return shopReviewList;
	}

	public List<ShopSerItem> getShopSerList() {
		return shopSerList;
	}

	public String getShopType() {
		return shopType;
	}

	public String getTradeTime() {
		return tradeTime;
	}

	public String getUserOwner() {
		return userOwner;
	}

	public void setAccAmount(String accAmount) {
		this.accAmount = accAmount;
	}

	public void setAccDate(String accDate) {
		this.accDate = accDate;
	}

	public void setAccName(String accName) {
		this.accName = accName;
	}

	public void setAvgGrade(String avgGrade) {
		this.avgGrade = avgGrade;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setLatGaode(String latGaode) {
		this.latGaode = latGaode;
	}

	public void setLngGaode(String lngGaode) {
		this.lngGaode = lngGaode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setReviewCount(String reviewCount) {
		this.reviewCount = reviewCount;
	}

	public void setShopAddress(String shopAddress) {
		this.shopAddress = shopAddress;
	}

	public void setShopCode(String shopCode) {
		this.shopCode = shopCode;
	}

	public void setShopEnv(String shopEnv) {
		this.shopEnv = shopEnv;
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
	 * Writes the same field as setShopReviewList, so whichever of the two setters runs last wins.
	 */
	public void setShopReviewBeans(List<shopReviewBean> shopReviewList) {
		this.shopReviewList = shopReviewList;
	}

	public void setShopSerList(List<ShopSerItem> shopSerList) {
		this.shopSerList = shopSerList;
	}

	public void setShopType(String shopType) {
		this.shopType = shopType;
	}

	public void setTradeTime(String tradeTime) {
		this.tradeTime = tradeTime;
	}

	public void setUserOwner(String userOwner) {
		this.userOwner = userOwner;
	}

	public void setShopReviewList(List<shopReviewBean> shopReviewList) {
		this.shopReviewList = shopReviewList;
	}

	public List<shopReviewBean> getShopReviewList() {
		return shopReviewList;
	}
}
