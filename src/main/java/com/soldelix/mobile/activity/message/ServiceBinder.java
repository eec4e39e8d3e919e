/*
 * Binder handed to bound clients so they can reach the running MsgService directly.
 */
package com.soldelix.mobile.activity.message;

import android.os.Binder;

public class ServiceBinder extends Binder{

	final MsgService service;

	public ServiceBinder(MsgService msgService) {
		super();
		service = msgService;
	}
	
//	对外公开的方法
	public MsgService getService() {
		return service;
	}
}
