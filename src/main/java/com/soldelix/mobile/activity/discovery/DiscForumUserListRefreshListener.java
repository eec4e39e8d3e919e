/*
 * Paging callbacks for the owning member list activity. Both callbacks set loadMore and pageIndex
 * on the activity, then send REQUEST_LOAD_MEMBERS.
 */
package com.soldelix.mobile.activity.discovery;

import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.LoadListener;

/*************************************************************************
 * 功能：下拉刷新，上拉刷新区域
 ************************************************************************/
class DiscForumUserListRefreshListener implements LoadListener {
	final DiscForumUserListActivity activity;

	DiscForumUserListRefreshListener(DiscForumUserListActivity activity) {
		this.activity = activity;
	}

	/*****************************
	 * 下拉刷新
	 ******************************/
	@Override
	public void onRefresh() {
		// A refresh restarts at page 1 and clears loadMore before requesting; the network flag is
		// recorded only after the request has been sent.
		activity.loadMore = false;
		activity.pageIndex = 1;
		activity.request(DiscForumUserListActivity.REQUEST_LOAD_MEMBERS);

		/*****************************
		 * 检查网络
		 ******************************/
		if (NetworkUtils.isNetworkAvailable(activity.mContext))
			activity.networkFailed = false;
		else
			activity.networkFailed = true;
	}

	/*****************************
	 * 上拉加载更多
	 ******************************/
	@Override
	public void onLoadMore() {
		// The page advances before the request, so the first load-more after a refresh asks for
		// page 2.
		activity.loadMore = true;
		activity.pageIndex++;
		activity.request(DiscForumUserListActivity.REQUEST_LOAD_MEMBERS);
	}
}
