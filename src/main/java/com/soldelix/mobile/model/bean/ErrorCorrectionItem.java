/*
 * Element type of ErrorCorrectionBean's list: four String fields with plain accessors and a
 * toString for debugging.
 */
package com.soldelix.mobile.model.bean;

import com.soldelix.mobile.model.response.BaseModel;

public class ErrorCorrectionItem extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String errno;

	private String errorType;

	private String msg;

	private String remark;

	public String getErrno() {
		return errno;
	}

	public String getErrorType() {
		return errorType;
	}

	public String getMsg() {
		return msg;
	}

	public String getRemark() {
		return remark;
	}

	public void setErrno(String errno) {
		this.errno = errno;
	}

	public void setErrorType(String errorType) {
		this.errorType = errorType;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Prints errorType, remark, errno and msg in that order, which differs from the declaration
	 * order; null fields appear as the text null.
	 */
	@Override
	public String toString() {
		return "ErrorCorrectionBean [errorType=" + errorType + ", remark="
				+ remark + ", errno=" + errno + ", msg=" + msg + "]";
	}
}
