/*
 * Holds one bound bank card record: numeric card and bank ids, the account and card text, a
 * default marker, creation date, bank name and icon. It implements Serializable directly and
 * offers only accessors plus a toString.
 */
package com.soldelix.mobile.model.bean;

import java.io.Serializable;

/**
 * @describe 绑定的银行卡信息
 */
public class BandBankModel implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * These ids are primitive ints, so an unset id reads as 0 rather than null, and 0 cannot be
	 * told apart from a real id of zero.
	 */
	private int bankCardId;
	private int bankId;
	private String account;
	private String bankCard;
	/**
	 * Kept as a string that this class never interprets, so comparing it against a specific value
	 * is left to callers.
	 */
	private String isDefault;
	private String createDate;
	private String bankName;
	private String bankIcon;

	public String getAccount() {
		return account;
	}

	public String getBankCard() {
		return bankCard;
	}

	public int getBankCardId() {
		return bankCardId;
	}

	public String getBankIcon() {
		return bankIcon;
	}

	public int getBankId() {
		return bankId;
	}

	public String getBankName() {
		return bankName;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}

	public void setBankCardId(int bankCardId) {
		this.bankCardId = bankCardId;
	}

	public void setBankIcon(String bankIcon) {
		this.bankIcon = bankIcon;
	}

	public void setBankId(int bankId) {
		this.bankId = bankId;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	/**
	 * Prints all eight fields, including account and bankCard exactly as stored.
	 */
	@Override
	public String toString() {
		return "BandBankModel [bankCardId=" + bankCardId + ", bankId=" + bankId
				+ ", account=" + account + ", bankCard=" + bankCard
				+ ", isDefault=" + isDefault + ", createDate=" + createDate
				+ ", bankName=" + bankName + ", bankIcon=" + bankIcon + "]";
	}

}
