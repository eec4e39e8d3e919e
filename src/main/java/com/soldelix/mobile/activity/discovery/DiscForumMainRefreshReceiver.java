package com.soldelix.mobile.activity.discovery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * FITER_SENDBROADCAST5 (a forum joined or quit, or a login in a web page): reloads the forum page
 * of DiscForumMainActivity1.
 */
class DiscForumMainRefreshReceiver extends BroadcastReceiver {

	/**
	 * Lives exactly as long as the activity, which registers and unregisters it.
	 */
	private final DiscForumMainActivity1 activity;

	DiscForumMainRefreshReceiver(DiscForumMainActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.refreshForums();
	}
}
