/*
 * Receives the bound message service for MySettingActivity and logs whether its channel is
 * connected.
 */
package com.soldelix.mobile.activity.my;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.soldelix.core.utils.LogUtils;
import com.soldelix.mobile.activity.message.ServiceBinder;

class SettingServiceConnection implements ServiceConnection {
	final MySettingActivity activity;

	SettingServiceConnection(MySettingActivity activity) {
		this.activity = activity;
	}

	public void onServiceConnected(ComponentName name, IBinder service) {
		// The binder is cast to ServiceBinder, so the bound service has to return that type or the
		// cast throws ClassCastException.
		activity.msgService = ((ServiceBinder) service).getService();
		boolean isConnect = activity.msgService.isChannelConnected();
		LogUtils.d("info", " mService.isConnected() = " + isConnect);
	}

	/**
	 * msgService is not cleared here on disconnect, so the activity keeps its last reference.
	 */
	public void onServiceDisconnected(ComponentName name) {
	}

}
