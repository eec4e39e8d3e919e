/*
 * Reloads DiscForumFragment01's list on each FITER_SENDBROADCAST1 broadcast the fragment
 * registered it for, going through refreshData so the network check and loading dialog apply.
 */
package com.soldelix.mobile.activity.discovery.forumfragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.soldelix.core.utils.LogUtils;

 class RefreshReceiver01 extends BroadcastReceiver {

	private final DiscForumFragment01 fragment;

	RefreshReceiver01(DiscForumFragment01 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context1, Intent intent) {
		fragment.refreshData();
		LogUtils.d("info", "context isgoing = ");
	}
}
