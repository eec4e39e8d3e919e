/*
 * Updates the counts shown on the owning activity's two tabs from a broadcast carrying a tab
 * position and a count, both 0 when absent. Position 0 updates the first tab and any other value
 * updates the second. A listType of "0" selects one pair of label words, and any other value
 * selects the other pair.
 */
package com.soldelix.mobile.activity.discovery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.soldelix.core.utils.StringUtils;

/**
 * 广播接收器-刷新标签上的数量
 * 
 */
class DiscForumMyStatsReceiver extends BroadcastReceiver {
	final DiscForumMyActivity activity;

	DiscForumMyStatsReceiver(DiscForumMyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int _position = intent.getIntExtra("INTENT_DBROADCAST_POSITION", 0);
		int _count = intent.getIntExtra("INTENT_SENDBROADCAST", 0);

		// For example, listType "0", position 0 and count 5 sets the first tab to "创建的 5".
		if (StringUtils.isEqual(activity.listType, "0")) {
			if (_position == 0)
				activity.tabCreated.setText("创建的 " + String.valueOf(_count));
			else
				activity.tabJoined.setText("加入的 " + String.valueOf(_count));
		} else {
			if (_position == 0)
				activity.tabCreated.setText("发起的 " + String.valueOf(_count));
			else
				activity.tabJoined.setText("回复的 " + String.valueOf(_count));
		}
	}
}
