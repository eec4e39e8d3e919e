/*
 * Carries one error-correction report as user code, shop code, error type, remark and creation
 * date, all kept as raw strings with plain accessors and no checks. It extends BaseResponse, and
 * holds no logic beyond storing, returning and printing these five values.
 */
package com.soldelix.mobile.model.bean;

import com.soldelix.mobile.model.response.BaseResponse;

public class AddErrorCorrectionItem extends BaseResponse {
	private static final long serialVersionUID = 1L;
	private String userCode;
	private String shopCode;
	private String errorType;
	private String remark;
	private String createDate;

	/**
	 * Static accessor returning the fixed serialization id 1L; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getErrorType() {
		return errorType;
	}

	public String getRemark() {
		return remark;
	}

	public String getShopCode() {
		return shopCode;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setErrorType(String errorType) {
		this.errorType = errorType;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setShopCode(String shopCode) {
		this.shopCode = shopCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	/**
	 * The printed label is AddErrorCorrectionBean rather than the class name, so search logs for
	 * that text; null fields print as the word null.
	 */
	@Override
	public String toString() {
		return "AddErrorCorrectionBean [userCode=" + userCode + ", shopCode="
				+ shopCode + ", errorType=" + errorType + ", remark=" + remark
				+ ", createDate=" + createDate + "]";
	}

}
