/*
 * Holds the detail of one transaction record as a Serializable bean: an error code, amount, bank
 * icon, bank name and card tail digits, a description, a status code and start and end times, all
 * as Strings. It extends nothing but Object, and toString lists all nine fields by name.
 */
package com.soldelix.mobile.model.bean;

import java.io.Serializable;

/**
 * 交易记录详情model对象
 */
public class RecordDetailModel implements Serializable{

	/**
	 * Serialization version fixed at 1; changing it makes instances serialized earlier fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * 错误码
	 */
	private String errno;
	/**
	 * 交易金额
	 */
	private String amount;
	/**
	 * 提现银行卡图标
	 */
	private String bankIcon;
	/**
	 * 银行名称
	 */
	private String bankName;
	/**
	 * 提现银行卡后四位数字
	 */
	private String bankcard;
	/**
	 * 提现描述，如提现失败、银行卡解绑、或修改前解绑、微信钱包绑定、总共提现次数等，备用
	 */
	private String tsDesc;
	/**
	 * 提现状态，提现失败：1，提现处理中：2，提现成功：3
	 */
	private String tsStatus;
	/**
	 * 申请时间
	 */
	private String startTime;
	/**
	 * 完成时间
	 */
	private String endTime;
	
	public String getAmount() {
		return amount;
	}
	public String getBankIcon() {
		return bankIcon;
	}
	public String getBankName() {
		return bankName;
	}
	public String getBankcard() {
		return bankcard;
	}
	public String getEndTime() {
		return endTime;
	}
	public String getErrno() {
		return errno;
	}
	public String getStartTime() {
		return startTime;
	}
	public String getTsDesc() {
		return tsDesc;
	}
	/**
	 * Returns the status as text, so compare it with equals against "1", "2" or "3"; any other
	 * value, including null, is passed through unchanged.
	 */
	public String getTsStatus() {
		return tsStatus;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setBankIcon(String bankIcon) {
		this.bankIcon = bankIcon;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public void setBankcard(String bankcard) {
		this.bankcard = bankcard;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public void setErrno(String errno) {
		this.errno = errno;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public void setTsDesc(String tsDesc) {
		this.tsDesc = tsDesc;
	}
	public void setTsStatus(String tsStatus) {
		this.tsStatus = tsStatus;
	}
	/**
	 * Builds the text by plain concatenation, so an unset field prints as null, for example
	 * amount=null; the card digits field is included.
	 */
	@Override
	public String toString() {
		return "RecordDetailModel [errno=" + errno + ", amount=" + amount
				+ ", bankIcon=" + bankIcon + ", bankName=" + bankName
				+ ", bankcard=" + bankcard + ", tsDesc=" + tsDesc
				+ ", tsStatus=" + tsStatus + ", startTime=" + startTime
				+ ", endTime=" + endTime + "]";
	}

	
	
}
