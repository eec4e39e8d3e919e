/*
 * Binds the message list screen to the message service. On connect it takes the service from the
 * binder and registers the activity as its error listener. On disconnect it clears msgService, so
 * users of that field must check it for null.
 */
package com.soldelix.mobile.activity.message;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class MsgServiceConnection2 implements ServiceConnection {
	final MsgListActivity activity;

	MsgServiceConnection2(MsgListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		activity.msgService = ((ServiceBinder) service).getService();
		if (activity.msgService != null) {
			activity.msgService.setErrorListener(activity);
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.msgService = null;
	}

}
