/*
 * Pull-to-refresh callback for the compose screen's message list: a refresh reloads messages
 * through the activity, and load-more does nothing.
 */
package com.soldelix.mobile.activity.message;

import com.soldelix.mobile.widget.LoadListener;

/**
 * 刷新消息列表
 */
class MsgAddActionListener implements LoadListener {
	final MsgAddActivity activity;

	MsgAddActionListener(MsgAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.refreshMessages();
	}

	@Override
	public void onLoadMore() {
	}
}
