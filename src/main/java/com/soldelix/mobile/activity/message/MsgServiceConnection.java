/*
 * Links MsgAddActivity to MsgService through the static MsgAddActivity.msgService field: on
 * connect it takes the service from the ServiceBinder and registers the activity as its error
 * listener, and on disconnect it clears the field so callers see null.
 */
package com.soldelix.mobile.activity.message;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.soldelix.core.utils.LogUtils;

class MsgServiceConnection implements ServiceConnection{
	final MsgAddActivity activity;
	MsgServiceConnection(MsgAddActivity activity){
		this.activity=activity;
	}
	@Override
	public void onServiceConnected(ComponentName arg0, IBinder binder) {	
		// Stored statically so listeners such as MsgAddClickListener can reach the service without
		// holding the connection.
		MsgAddActivity.msgService = ((ServiceBinder)binder).getService();
 		if(MsgAddActivity.msgService!=null){
 			// The activity itself receives socket status codes, which requires it to implement
 			// MsgCallback.
 			MsgAddActivity.msgService.setErrorListener(activity);
 			LogUtils.d("info","mService != null ");
 		}
	}

	@Override
	public void onServiceDisconnected(ComponentName arg0) {
		MsgAddActivity.msgService = null;
	}
}
