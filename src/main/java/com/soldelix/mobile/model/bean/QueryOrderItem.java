/*
 * Holds one insurance order's details as returned by an order query: order codes and times,
 * commercial, compulsory, vehicle tax and stamp duty amounts, the insured person, owner and
 * contact, city and insurer, policy date ranges, and a list of DerwOrderItem premium lines. Every
 * field except that list is a String, so amounts, dates, codes and flags come and go unparsed, and
 * any sum, comparison or date check must parse them first. The class only keeps what its setters
 * are given: it checks nothing, derives nothing, and every field stays null until set.
 */
package com.soldelix.mobile.model.bean;

import com.soldelix.mobile.model.response.BaseResponse;

import java.util.List;

/**
 * 订单查询订单详情bean
 * 
 */
public class QueryOrderItem extends BaseResponse {
    /**
     * Fixed serialization version; changing it makes instances serialized earlier fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -1332036272824647113L;
    // 订单编号
    private String orderCode;
    // 订单时间
    private String addTime;
    // 支付时间
    private String paymentTime;
    //截单时间
    private String updateTime;
    // 商报价格
    private String quotedPrice;
    // 实际报价格
    private String realPrice;
    // 商业险订单编号
    private String commercialOrderCode;
    // 交强险订单编号
    private String compulsoryOrderCode;
    // 商业险金额
    private String commercialAmount;
    // 交强险金额
    private String compulsoryAmount;
    // 车船税金额
    private String vehicleTaxAmount;
    // 总金额
    private String orderAmount;
    // 订单状态(订单状态0：已付款，1：已撤单，2 ：撤单审核中，3：撤单审核不通过 4：待定损，5：待支付，6：待开票 ,7: 理赔中 ,8 :待配送 ,9 ： 完成，10：未支付)
    private String orderStatus;
    // 印花税金额
    private String fAmount;
    // 被保人姓名
    private String insuredName;
    // 被保人证件类型
    private String insuredIdType;
    // 被保人证件号码
    private String insuredIdNumber;
    // 被保人手机
    private String insuredMobile;
    // 投保人姓名
    private String ownerName;
    // 投保人证件号码
    private String ownerIdNumber;
    // 投保人手机
    private String ownerMobile;
    // 城市名称
    private String cityName;
    // 城市编号
    private String cityCode;
    // 保险公司编号
    private String companyCode;
    // 保险名称
    private String companyName;
    // 联系人姓名
    private String contactName;
    // 联系人手机
    private String contactMobile;
    // 省市名称
    private String contactPcName;
    // 地址
    private String contactAddress;
    // 省市编号
    private String contactProvinceCode;
    // 联系人城市编号
    private String contactCityCode;
    // 是否pvc牌照(订单状态0：非pvc车牌，1：pvc,2：非pvc,9 ：异常)
    private String pvcFlag;
    // 备注
    private String remark;
    // 车牌号
    private String plateNumber;
    // 交强险投保开始日期
    private String compulsoryStartDateStart;
    // 交强险投保结束日期
    private String compulsoryStartDateEnd;
    // 商业险投保开始日期
    private String commercialStartDateStart;
    // 商业险投保结束日期
    private String commercialStartDateEnd;
    // 车辆编号
    private String vehicleId;
    // 印花税比例
    private String fPrice;
    // 印花税份数
    private String fNum;
    /**
     * This field has no note; it is kept and returned as an uninterpreted String like the others.
     */
    private String preferential;
    /**
     * 保费明细
     */
    private List<DerwOrderItem> quotationList; 
    
	/**
	 * Each getter returns the stored value as is, so a field that was never set comes back null
	 * and screens showing it must allow for that.
	 */
	public String getAddTime() {
		return addTime;
	}
	public String getCityCode() {
		return cityCode;
	}
	public String getCityName() {
		return cityName;
	}
	public String getCommercialAmount() {
		return commercialAmount;
	}
	public String getCommercialOrderCode() {
		return commercialOrderCode;
	}
	/**
	 * The end date is stored separately from the start; nothing checks that it falls after the
	 * start date.
	 */
	public String getCommercialStartDateEnd() {
		return commercialStartDateEnd;
	}
	public String getCommercialStartDateStart() {
		return commercialStartDateStart;
	}
	public String getCompanyCode() {
		return companyCode;
	}
	public String getCompanyName() {
		return companyName;
	}
	public String getCompulsoryAmount() {
		return compulsoryAmount;
	}
	public String getCompulsoryOrderCode() {
		return compulsoryOrderCode;
	}
	public String getCompulsoryStartDateEnd() {
		return compulsoryStartDateEnd;
	}
	public String getCompulsoryStartDateStart() {
		return compulsoryStartDateStart;
	}
	public String getContactAddress() {
		return contactAddress;
	}
	public String getContactCityCode() {
		return contactCityCode;
	}
	public String getContactMobile() {
		return contactMobile;
	}
	public String getContactName() {
		return contactName;
	}
	public String getContactPcName() {
		return contactPcName;
	}
	public String getContactProvinceCode() {
		return contactProvinceCode;
	}
	public String getInsuredIdNumber() {
		return insuredIdNumber;
	}
	public String getInsuredIdType() {
		return insuredIdType;
	}
	public String getInsuredMobile() {
		return insuredMobile;
	}
	public String getInsuredName() {
		return insuredName;
	}
	/**
	 * Returns the total as sent; nothing here checks that it equals the commercial, compulsory,
	 * vehicle tax and stamp duty amounts added up.
	 */
	public String getOrderAmount() {
		return orderAmount;
	}
	public String getOrderCode() {
		return orderCode;
	}
	/**
	 * The status is text, so compare it with equals against strings such as "0" or "10"; parsing
	 * it to a number throws when it is null or not numeric.
	 */
	public String getOrderStatus() {
		return orderStatus;
	}
	public String getOwnerIdNumber() {
		return ownerIdNumber;
	}
	public String getOwnerMobile() {
		return ownerMobile;
	}
	public String getOwnerName() {
		return ownerName;
	}
	public String getPaymentTime() {
		return paymentTime;
	}
	public String getPlateNumber() {
		return plateNumber;
	}
	public String getPreferential() {
		return preferential;
	}
	/**
	 * The plate flag is text and is not limited to the listed codes, so an unknown value passes
	 * through unchanged.
	 */
	public String getPvcFlag() {
		return pvcFlag;
	}
	/**
	 * Returns the list object that was set, not a copy, so changes made through it are seen by
	 * this bean; it is null when no list was set.
	 */
	public List<DerwOrderItem> getQuotationList() {
		return quotationList;
	}
	/**
	 * Quoted and real prices are stored side by side; the class never computes or checks the gap
	 * between them.
	 */
	public String getQuotedPrice() {
		return quotedPrice;
	}
	public String getRealPrice() {
		return realPrice;
	}
	public String getRemark() {
		return remark;
	}
	/**
	 * Returns what setUpdateTime stored, which the field note describes as the order cut-off time
	 * rather than a last-change time.
	 */
	public String getUpdateTime() {
		return updateTime;
	}
	public String getVehicleId() {
		return vehicleId;
	}
	public String getVehicleTaxAmount() {
		return vehicleTaxAmount;
	}
	/**
	 * The stamp duty accessors keep a lower-case f after get and set, as in getfAmount, so
	 * anything calling them by name must use this exact spelling.
	 */
	public String getfAmount() {
		return fAmount;
	}
	public String getfNum() {
		return fNum;
	}
	/**
	 * Ratio and count are stored beside fAmount, but the class never multiplies them to produce or
	 * check that amount.
	 */
	public String getfPrice() {
		return fPrice;
	}
	/**
	 * Each setter stores its argument unchanged, including null or empty strings, and replaces any
	 * earlier value.
	 */
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public void setCommercialAmount(String commercialAmount) {
		this.commercialAmount = commercialAmount;
	}
	public void setCommercialOrderCode(String commercialOrderCode) {
		this.commercialOrderCode = commercialOrderCode;
	}
	public void setCommercialStartDateEnd(String commercialStartDateEnd) {
		this.commercialStartDateEnd = commercialStartDateEnd;
	}
	public void setCommercialStartDateStart(String commercialStartDateStart) {
		this.commercialStartDateStart = commercialStartDateStart;
	}
	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public void setCompulsoryAmount(String compulsoryAmount) {
		this.compulsoryAmount = compulsoryAmount;
	}
	public void setCompulsoryOrderCode(String compulsoryOrderCode) {
		this.compulsoryOrderCode = compulsoryOrderCode;
	}
	public void setCompulsoryStartDateEnd(String compulsoryStartDateEnd) {
		this.compulsoryStartDateEnd = compulsoryStartDateEnd;
	}
	public void setCompulsoryStartDateStart(String compulsoryStartDateStart) {
		this.compulsoryStartDateStart = compulsoryStartDateStart;
	}
	public void setContactAddress(String contactAddress) {
		this.contactAddress = contactAddress;
	}
	public void setContactCityCode(String contactCityCode) {
		this.contactCityCode = contactCityCode;
	}
	public void setContactMobile(String contactMobile) {
		this.contactMobile = contactMobile;
	}
	public void setContactName(String contactName) {
		this.contactName = contactName;
	}
	public void setContactPcName(String contactPcName) {
		this.contactPcName = contactPcName;
	}
	public void setContactProvinceCode(String contactProvinceCode) {
		this.contactProvinceCode = contactProvinceCode;
	}
	public void setInsuredIdNumber(String insuredIdNumber) {
		this.insuredIdNumber = insuredIdNumber;
	}
	public void setInsuredIdType(String insuredIdType) {
		this.insuredIdType = insuredIdType;
	}
	public void setInsuredMobile(String insuredMobile) {
		this.insuredMobile = insuredMobile;
	}
	public void setInsuredName(String insuredName) {
		this.insuredName = insuredName;
	}
	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	/**
	 * Any string is accepted; no check limits the value to the listed status codes.
	 */
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	public void setOwnerIdNumber(String ownerIdNumber) {
		this.ownerIdNumber = ownerIdNumber;
	}
	public void setOwnerMobile(String ownerMobile) {
		this.ownerMobile = ownerMobile;
	}
	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}
	public void setPaymentTime(String paymentTime) {
		this.paymentTime = paymentTime;
	}
	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}
	public void setPreferential(String preferential) {
		this.preferential = preferential;
	}
	public void setPvcFlag(String pvcFlag) {
		this.pvcFlag = pvcFlag;
	}
	/**
	 * Keeps the caller's list reference, so later edits to that list show through
	 * getQuotationList.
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
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public void setVehicleId(String vehicleId) {
		this.vehicleId = vehicleId;
	}
	public void setVehicleTaxAmount(String vehicleTaxAmount) {
		this.vehicleTaxAmount = vehicleTaxAmount;
	}
	public void setfAmount(String fAmount) {
		this.fAmount = fAmount;
	}
	public void setfNum(String fNum) {
		this.fNum = fNum;
	}
	public void setfPrice(String fPrice) {
		this.fPrice = fPrice;
	}
}
