/*
 * Asks MsgFragment01 to refetch on each broadcast it gets; MsgFragment01 registers it for
 * "FITER_SENDBROADCAST6".
 */
package com.soldelix.mobile.activity.message.msgfragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MsgFragment01Receiver extends BroadcastReceiver {
	final MsgFragment01 fragment;
	
	MsgFragment01Receiver(MsgFragment01 fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// The intent's extras are ignored, and refresh does its own network check.
		fragment.refresh();
	}
}
