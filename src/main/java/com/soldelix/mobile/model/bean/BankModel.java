/*
 * Describes one bank by name, numeric id, icon and sort letter, implementing Serializable directly
 * with plain accessors and a toString.
 */
package com.soldelix.mobile.model.bean;

import java.io.Serializable;

public class BankModel implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 银行名称
	 */
	private String bankName;
	/**
	 * 银行ID
	 */
	private int bankId;
	/**
	 * 银行Icon
	 */
	private String bankIcon;
	/**
	 * 排序字母 A、B、C......
	 */
	private String letterIdx;

	public String getBankIcon() {
		return bankIcon;
	}

	/**
	 * Returns 0 when the id was never set, since the field is a primitive int.
	 */
	public int getBankId() {
		return bankId;
	}

	public String getBankName() {
		return bankName;
	}

	public String getLetterIdx() {
		return letterIdx;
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

	public void setLetterIdx(String letterIdx) {
		this.letterIdx = letterIdx;
	}

	/**
	 * Null fields print as the word null.
	 */
	@Override
	public String toString() {
		return "BankModel [bankName=" + bankName + ", bankId=" + bankId
				+ ", bankIcon=" + bankIcon + ", letterIdx=" + letterIdx + "]";
	}

}
