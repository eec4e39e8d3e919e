/*
 * Reloads DiscForumFragment02's list on each FITER_SENDBROADCAST5 broadcast, going through
 * refreshData and so through its network check.
 */
package com.soldelix.mobile.activity.discovery.forumfragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

 class RefreshReceiver02 extends BroadcastReceiver {

	private final DiscForumFragment02 fragment;

	RefreshReceiver02(DiscForumFragment02 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context1, Intent intent) {
		fragment.refreshData();
	}
}
