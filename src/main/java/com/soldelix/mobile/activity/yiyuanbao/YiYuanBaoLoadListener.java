/*
 * Refresh and load-more callbacks for the main list screen; they drive the activity's paging state
 * and its requests.
 */
package com.soldelix.mobile.activity.yiyuanbao;

import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.LoadListener;

class YiYuanBaoLoadListener implements LoadListener {

	final YiYuanBaoMainActivity activity;

	YiYuanBaoLoadListener(YiYuanBaoMainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// A refresh restarts at page 1 and replaces the list rather than appending, then issues
		// requests 1000 and 1001. Load-more only advances the page and repeats request 1000.
		activity.isAppending = false;
		activity.pageIndex = 1;
		activity.request(1000);
		activity.request(1001);
		if (NetworkUtils.isNetworkAvailable(activity.mContext))
			activity.networkBroken = false;
		else
			activity.networkBroken = true;
	}

	@Override
	public void onLoadMore() {
		activity.isAppending = true;
		activity.pageIndex++;
		activity.request(1000);
	}
}
