/*
 * Reloads DiscForumFragment01's list on pull-to-refresh and records in loadFailed whether the
 * network was down, which onFailure uses to choose its message; load-more does nothing.
 */
package com.soldelix.mobile.activity.discovery.forumfragment;

import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.LoadListener;

class PullRefreshListener01 implements LoadListener {

	private final DiscForumFragment01 fragment;

	PullRefreshListener01(DiscForumFragment01 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		// Unlike refreshData, this sends the request even with no network.
		fragment.request(DiscForumFragment01.REQUEST_FORUM_LIST);
		boolean mark = NetworkUtils.isNetworkAvailable(fragment.context);
		// No network sets loadFailed true, which leads to the network_break toast on failure;
		// otherwise the timeout toast is shown.
		if (mark) {
			fragment.loadFailed = false;
		} else {
			fragment.loadFailed = true;
		}
	}

	@Override
	public void onLoadMore() {

	}
}
