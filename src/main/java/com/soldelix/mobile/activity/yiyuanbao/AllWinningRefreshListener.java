package com.soldelix.mobile.activity.yiyuanbao;

import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.LoadListener;

/**
 * 所有中奖下拉刷新上拉加载监听器
 */
class AllWinningRefreshListener implements LoadListener {

	/**
	 * 所有中奖Activity对象
	 */
	final AllWinningUI activity;

	/**
	 * 所有中奖Activity构造器
	 * @param activity
	 */
	AllWinningRefreshListener(AllWinningUI activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// loadingMore is false for a full reload of page 1 and true for appending the next page.
		activity.loadingMore = false;
		activity.pageIndex = 1;
		// The request is sent before the network flag is updated, so the flag says whether the
		// device was online when the request went out.
		activity.request(1000);
		if (NetworkUtils.isNetworkAvailable(activity.mContext)) {
			activity.isNetworkError = false;
		} else{
			activity.isNetworkError = true;
		}
	}

	@Override
	public void onLoadMore() {
		activity.loadingMore = true;
		// The page number goes up before the request; onFailure brings it back down if the request
		// fails.
		activity.pageIndex++;
		activity.request(1000);
	}
}
