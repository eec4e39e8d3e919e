/*
 * Pull-to-refresh callbacks for the owning activity. A refresh sends the forum list request and
 * records whether the network is up; load-more does nothing.
 */
package com.soldelix.mobile.activity.discovery;

import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.LoadListener;

/*************************************************************************
 * 功能：下拉刷新，上拉加载监听
 ************************************************************************/
class DiscForumMoreRefreshListener implements LoadListener {
	final DiscForumMoreActivity activity;

	DiscForumMoreRefreshListener(DiscForumMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// The request is sent regardless of connectivity; the check that follows only sets
		// networkUnavailable on the activity.
		activity.request(DiscForumMoreActivity.REQUEST_FORUM_LIST);

		/*****************************
		 * 检查网络
		 ******************************/
		if (NetworkUtils.isNetworkAvailable(activity.mContext))
			activity.networkUnavailable = false;
		else
			activity.networkUnavailable = true;
	}

	@Override
	public void onLoadMore() {
	}
}
