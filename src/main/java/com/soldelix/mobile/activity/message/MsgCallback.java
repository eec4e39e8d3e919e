/*
 * Contract for reporting a numeric status to a listener, optionally with a data object.
 */
package com.soldelix.mobile.activity.message;

public interface MsgCallback {

	public abstract void onStatus(int status);
	
	public abstract void onStatusWithData(int status, Object data);
}
