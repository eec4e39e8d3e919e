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
		service.messageService = ((ServiceBinder) binder).getService();
		if (service.messageService != null) {
			service.messageService.sendLoginRequest();
		}
		LogUtils.d(
				"info",
				" mService.isConnected() = "
						+ service.messageService.isChannelConnected());
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}
}
