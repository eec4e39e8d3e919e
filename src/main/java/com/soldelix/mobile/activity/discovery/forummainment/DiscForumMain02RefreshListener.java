package com.soldelix.mobile.activity.discovery.forummainment;

import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.LoadListener;

class DiscForumMain02RefreshListener implements LoadListener {

	final DiscForumMain02 owner;

	DiscForumMain02RefreshListener(DiscForumMain02 view) {
		owner = view;
	}

	@Override
	public void onRefresh() {
		// Refresh goes back to page 1 and clears the list on success.
		owner.loadingMore = false;
		owner.pageIndex = 1;
		// topic list request
		owner.request(DiscForumMain02.REQUEST_FORUM_TOPICS);
		if (NetworkUtils.isNetworkAvailable(owner.context)) {
			owner.networkUnavailable = false;
		} else {
			owner.networkUnavailable = true;
		}
	}

	@Override
	public void onLoadMore() {
		// If this request fails, onFailure steps pageIndex back, so the next load-more asks again.
		owner.loadingMore = true;
		++owner.pageIndex;
		owner.request(DiscForumMain02.REQUEST_FORUM_TOPICS);
	}

}
