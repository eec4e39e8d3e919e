/*
 * Carries one message string, fixed at construction, read back by getMsg.
 */
package com.soldelix.mobile.model.bean;

public class FirstEvent {
	private String mMsg;

	public FirstEvent(String msg) {
		mMsg = msg;
	}

	public String getMsg() {
		return mMsg;
	}
}
