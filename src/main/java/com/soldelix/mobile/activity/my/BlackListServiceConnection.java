/*
 * Connects the message service to MyBlackListkActivity: on connect it stores the service in the
 * activity's msgService field and registers the activity as its error listener, and on disconnect
 * it clears that field, so other code must check msgService for null before using it.
 */
package com.soldelix.mobile.activity.my;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.soldelix.core.utils.LogUtils;
import com.soldelix.mobile.activity.message.ServiceBinder;

class BlackListServiceConnection implements ServiceConnection {
	final MyBlackListkActivity activity;

	BlackListServiceConnection(MyBlackListkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		activity.msgService = ((ServiceBinder) service).getService();
		if (activity.msgService != null) {
			activity.msgService.setErrorListener(activity); // 设置回调接口
			LogUtils.d("info", "MomentPersonalHomepageActivity+mService != null ");
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.msgService = null;
	}

}
