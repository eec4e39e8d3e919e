/*
 * Binds a SoldelixManager to the message service: on connect it stores the binder's service in the
 * manager's msgService field and, when that is non-null, asks it to send a login request;
 * disconnection does nothing, so the field keeps its last value.
 */
package com.soldelix.mobile.business;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.soldelix.core.utils.LogUtils;
import com.soldelix.mobile.activity.message.ServiceBinder;

class SoldelixManagerServiceConnection implements ServiceConnection {
	final SoldelixManager service;

	SoldelixManagerServiceConnection(SoldelixManager service) {
		this.service = service;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		// The binder is cast to ServiceBinder, so the bound service must return one.
		service.msgService = ((ServiceBinder) binder).getService();
		if (service.msgService != null) {
			service.msgService.sendLoginRequest();
		}
		LogUtils.d(
				"info",
				" mService.isConnected() = "
						+ service.msgService.isChannelConnected());
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}
}
