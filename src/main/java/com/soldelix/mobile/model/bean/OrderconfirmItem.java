/*
 * Holds the data shown on an order-confirmation screen: order code and amount, vehicle and
 * insurance details, and the two policy start times. It also carries the delivery recipient and
 * address and an optional linked activity object. Every member is a plain getter or setter with no
 * checks, so nulls and raw server text pass straight through. Amounts and times are strings that
 * callers must parse.
 */
package com.soldelix.mobile.model.bean;

import com.soldelix.mobile.model.response.BaseResponse;

/**
 * 订单确认页面
 */
public class OrderconfirmItem extends BaseResponse {

	private static final long serialVersionUID = 6037135282722813786L;
	private String actCode;
	/**
	 * Null when no activity applies, so callers must null-check before reading from it; the setter
	 * keeps the very reference passed in.
	 */
	private CiActItem ciAct;			//明说活动列表 存在 数据为null
    /**
     * Both effective times are free text; nothing here checks their format or that they are set
     * together.
     */
    private String tradeEffectiveTime;  //商业险生效时间
    private String riskinessEffectiveTime; //交强险生效时间
    private String orderCode;                  //订单编号
    private String companyLogo;
    private String modelName;
    private String seatNum;
    private String insuranceName;
    /**
     * Stored as text, so arithmetic on it needs parsing and a guard against null.
     */
    private String orderMoney;
    private String addressee;
    private String addresseeMobile;
    private String travelTax;
    private String toAddress;
	public String getActCode() {
		return actCode;
	}
	public String getAddressee() {
		return addressee;
	}
	public String getAddresseeMobile() {
		return addresseeMobile;
	}
	public CiActItem getCiAct() {
		return ciAct;
	}
	public String getCompanyLogo() {
		return companyLogo;
	}
	public String getInsuranceName() {
		return insuranceName;
	}
	public String getModelName() {
		return modelName;
	}
	public String getOrderCode() {
		return orderCode;
	}
	public String getOrderMoney() {
		return orderMoney;
	}
	public String getRiskinessEffectiveTime() {
		return riskinessEffectiveTime;
	}
	public String getSeatNum() {
		return seatNum;
	}
	public String getToAddress() {
		return toAddress;
	}
	public String getTradeEffectiveTime() {
		return tradeEffectiveTime;
	}
	public String getTravelTax() {
		return travelTax;
	}
	public void setActCode(String actCode) {
		this.actCode = actCode;
	}
	public void setAddressee(String addressee) {
		this.addressee = addressee;
	}
	public void setAddresseeMobile(String addresseeMobile) {
		this.addresseeMobile = addresseeMobile;
	}
	public void setCiAct(CiActItem ciAct) {
		this.ciAct = ciAct;
	}
	public void setCompanyLogo(String companyLogo) {
		this.companyLogo = companyLogo;
	}
	public void setInsuranceName(String insuranceName) {
		this.insuranceName = insuranceName;
	}
	public void setModelName(String modelName) {
		this.modelName = modelName;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	public void setOrderMoney(String orderMoney) {
		this.orderMoney = orderMoney;
	}
	public void setRiskinessEffectiveTime(String riskinessEffectiveTime) {
		this.riskinessEffectiveTime = riskinessEffectiveTime;
	}
	public void setSeatNum(String seatNum) {
		this.seatNum = seatNum;
	}
	public void setToAddress(String toAddress) {
		this.toAddress = toAddress;
	}
	public void setTradeEffectiveTime(String tradeEffectiveTime) {
		this.tradeEffectiveTime = tradeEffectiveTime;
	}
	public void setTravelTax(String travelTax) {
		this.travelTax = travelTax;
	}


}
