/*
 * Broad response model that gathers many unrelated server values in one class, such as an id,
 * membership and payment flags, license details, prices, an order code, balances, an avatar and a
 * list of MvipItem entries. Each field is read and written only through its own getter and setter,
 * with no parsing, defaults or cross-field checks, so any field that a given call does not fill
 * stays null.
 */
package com.soldelix.mobile.model.response;

import com.soldelix.mobile.model.bean.MvipItem;

import java.util.List;

public class CommonResponse extends BaseResponse {

	private static final long serialVersionUID = 8579694816402342103L;

	private String id;

	/**
	 * Status and flag fields such as this one, needPay, signStatus, switchFlag and quStatus are
	 * Strings rather than booleans or enums, so callers compare their text themselves.
	 */
	private String isCvip;

	/**
	 * Counts are also held as text; vehicle_count keeps its underscore, and its accessors follow
	 * it as getVehicle_count and setVehicle_count.
	 */
	private String vehicle_count;

	private String needPay;

	private String webUrl;

	private String signStatus;

	private String licensePath;

	private String licenseId;

	private String endTime;

	private String actDealCopy;

	/**
	 * Prices and amounts here and below are Strings, so no rounding or number format is applied;
	 * any arithmetic needs an explicit parse by the caller, and that parse fails on null or
	 * non-numeric text.
	 */
	private String price;

	private String switchFlag;

	private String quStatus;

	/**
	 * data is a single String while datas below is a list; the names differ by one letter, so
	 * check which accessor is meant.
	 */
	private String data;

	/**
	 * The only field that is not a String: a list of MvipItem entries, null when absent.
	 */
	private List<MvipItem> datas;

	private String carWashredPacketNum;

	private String hycCiPay;

	private String hbNum;

	private String maintenanceTimes;

	private String orderCode;

	private String orderPrice;

	private String usableIntegralAmount;

	private String usableAmount;

	/**
	 * Stored exactly as given, with no check of its form.
	 */
	private String userAvatar;

	private String usablePointAmount;

	private String currentGold;

	public String getActDealCopy() {
		return actDealCopy;
	}

	public String getCarWashredPacketNum() {
		return carWashredPacketNum;
	}

	public String getCurrentGold() {
		return currentGold;
	}

	public String getData() {
		return data;
	}

	public List<MvipItem> getDatas() {
		return datas;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getHbNum() {
		return hbNum;
	}

	public String getHycCiPay() {
		return hycCiPay;
	}

	public String getId() {
		return id;
	}

	public String getIsCvip() {
		return isCvip;
	}

	public String getLicenseId() {
		return licenseId;
	}

	public String getLicensePath() {
		return licensePath;
	}

	public String getMaintenanceTimes() {
		return maintenanceTimes;
	}

	public String getNeedPay() {
		return needPay;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public String getOrderPrice() {
		return orderPrice;
	}

	public String getPrice() {
		return price;
	}

	public String getQuStatus() {
		return quStatus;
	}

	public String getSignStatus() {
		return signStatus;
	}

	public String getSwitchFlag() {
		return switchFlag;
	}

	public String getUsableAmount() {
		return usableAmount;
	}

	public String getUsableIntegralAmount() {
		return usableIntegralAmount;
	}

	public String getUsablePointAmount() {
		return usablePointAmount;
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public String getVehicle_count() {
		return vehicle_count;
	}

	public String getWebUrl() {
		return webUrl;
	}

	public void setActDealCopy(String actDealCopy) {
		this.actDealCopy = actDealCopy;
	}

	public void setCarWashredPacketNum(String carWashredPacketNum) {
		this.carWashredPacketNum = carWashredPacketNum;
	}

	public void setCurrentGold(String currentGold) {
		this.currentGold = currentGold;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setDatas(List<MvipItem> datas) {
		this.datas = datas;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setHbNum(String hbNum) {
		this.hbNum = hbNum;
	}

	public void setHycCiPay(String hycCiPay) {
		this.hycCiPay = hycCiPay;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsCvip(String isCvip) {
		this.isCvip = isCvip;
	}

	public void setLicenseId(String licenseId) {
		this.licenseId = licenseId;
	}

	public void setLicensePath(String licensePath) {
		this.licensePath = licensePath;
	}

	public void setMaintenanceTimes(String maintenanceTimes) {
		this.maintenanceTimes = maintenanceTimes;
	}

	public void setNeedPay(String needPay) {
		this.needPay = needPay;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public void setOrderPrice(String orderPrice) {
		this.orderPrice = orderPrice;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setQuStatus(String quStatus) {
		this.quStatus = quStatus;
	}

	public void setSignStatus(String signStatus) {
		this.signStatus = signStatus;
	}

	public void setSwitchFlag(String switchFlag) {
		this.switchFlag = switchFlag;
	}

	public void setUsableAmount(String usableAmount) {
		this.usableAmount = usableAmount;
	}

	public void setUsableIntegralAmount(String usableIntegralAmount) {
		this.usableIntegralAmount = usableIntegralAmount;
	}

	public void setUsablePointAmount(String usablePointAmount) {
		this.usablePointAmount = usablePointAmount;
	}

	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}

	public void setVehicle_count(String vehicle_count) {
		this.vehicle_count = vehicle_count;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}

}
