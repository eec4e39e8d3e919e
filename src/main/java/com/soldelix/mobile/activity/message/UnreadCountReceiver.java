/*
 * Receives unread-count broadcasts and writes the count into the matching tab label of the
 * contacts screen. INTENT_DBROADCAST_POSITION picks the tab (0 friends, 1 following, 2 followers)
 * and INTENT_SENDBROADCAST gives the count. Both default to 0, so a broadcast without extras sets
 * the friends tab to 0.
 */
package com.soldelix.mobile.activity.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.soldelix.core.utils.LogUtils;

/**
 * 更新标签页上的数量
 */
class UnreadCountReceiver extends BroadcastReceiver {
	final MsgContactsActivity activity;

	UnreadCountReceiver(MsgContactsActivity activity) {
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		// 得到广播中得到的数据，并显示出来
		int position = intent.getIntExtra("INTENT_DBROADCAST_POSITION", 0);
		int unreadCount = intent.getIntExtra("INTENT_SENDBROADCAST", 0);
		LogUtils.d("1111", " text = " + unreadCount);
		switch (position) {
		case 0:
			activity.tabFriends.setText("好友 " + unreadCount);
			break;
		case 1:
			activity.tabFollowing.setText("关注 " + unreadCount);
			break;
		case 2:
			activity.tabFollowers.setText("关注我 " + unreadCount);
			break;
		// Positions outside 0 to 2 leave every label unchanged.
		default:
			break;
		}
	}
}
