/*
 * Paging callbacks for the merchant service list. Refresh resets pageIndex to 1 and clears
 * loadingMore, and load-more sets loadingMore and increments pageIndex. Both then call
 * requestServiceList().
 */
package com.soldelix.mobile.activity.my.merchant;

import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.LoadListener;

/**
 * 刷新监听
 */
class ServiceRefreshListener implements LoadListener {
    final MyMrechantServiceActivity activity;

    ServiceRefreshListener(MyMrechantServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadingMore = false;
        activity.pageIndex = 1;
        activity.requestServiceList();
        // Only refresh updates networkError, after the request has been started.
        if (NetworkUtils.isNetworkAvailable(activity.mContext)) {
            activity.networkError = false;
        } else {
            activity.networkError = true;
        }
    }

    @Override
    public void onLoadMore() {
        activity.loadingMore = true;
        activity.pageIndex++;
        activity.requestServiceList();
    }
}
