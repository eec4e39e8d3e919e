/*
 * Asks MsgFragment02 to refetch for each broadcast it gets; MsgFragment02 registers it for
 * "FITER_SENDBROADCAST7".
 */
package com.soldelix.mobile.activity.message.msgfragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.soldelix.core.utils.LogUtils;

class MsgFragment02Receiver extends BroadcastReceiver {
	final MsgFragment02 fragment;
	
	MsgFragment02Receiver(MsgFragment02 fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// refresh does its own network check, so offline it only shows a toast.
		fragment.refresh();
		// Writes a debug log line after each refresh request.
		LogUtils.d("info", "context isgoing = ");
	}

}
