/*
 * Asks MsgFragment03 to refetch on each broadcast; MsgFragment03 registers it for
 * "FITER_SENDBROADCAST8".
 */
package com.soldelix.mobile.activity.message.msgfragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.soldelix.core.utils.LogUtils;

class MsgFragment03Receiver extends BroadcastReceiver {
	final MsgFragment03 fragment;
	MsgFragment03Receiver(MsgFragment03 fragment){
		this.fragment = fragment;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		// refresh checks the network itself, so offline this only shows a toast.
		fragment.refresh();
		// Writes a debug log line after each refresh request.
		LogUtils.d("info", "context isgoing = ");
	}

}
