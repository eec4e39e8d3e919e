package com.soldelix.mobile.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Registered for ConnectivityManager.CONNECTIVITY_ACTION; tells its listener whether a network
 * is connected now.
 */
public class NetReceiver extends BroadcastReceiver {

	private final ToggleListener listener;

	public NetReceiver(ToggleListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// With no listener there is nobody to tell, so the broadcast is dropped.
		if (listener == null) {
			return;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean connected;
		if (cm != null) {
			NetworkInfo info = cm.getActiveNetworkInfo();
			// A null active network means no connection; a network that is still connecting also
			// counts as down.
			connected = info != null && info.isConnected();
		} else {
			// No manager to ask: trust the broadcast's own flag.
			connected = !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
		}
		listener.onToggle(connected);
	}
}
