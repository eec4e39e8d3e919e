/*
 * Holds the reply to a wallet info set or change request: an error code and a step value, both
 * Strings, and a toString that prints the two.
 */
package com.soldelix.mobile.model.bean;

import java.io.Serializable;

/**
 * 设置或者修改微信钱包信息Model对象
 */
public class SetOrBackWalletInfoModel implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String errno;
	private String step;
	
	public String getErrno() {
		return errno;
	}
	public String getStep() {
		return step;
	}
	public void setErrno(String errno) {
		this.errno = errno;
	}
	public void setStep(String step) {
		this.step = step;
	}
	@Override
	public String toString() {
		return "SetOrBackWalletInfoModel [errno=" + errno + ", step=" + step
				+ "]";
	}
	
	
}
