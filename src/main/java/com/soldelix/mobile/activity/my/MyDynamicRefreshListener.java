/*
 * Refresh and load-more callbacks for the dynamics list. Both send REQUEST_LIST and differ only in
 * the page and flags they set first.
 */
package com.soldelix.mobile.activity.my;

import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.LoadListener;

class MyDynamicRefreshListener implements LoadListener {
    final MyDynamicActivity activity;

    MyDynamicRefreshListener(MyDynamicActivity mydynamicactivity) {
        activity = mydynamicactivity;
    }

    @Override
    public void onRefresh() {
        // A refresh restarts at page 1. networkError is set from current connectivity only after
        // the request has been sent.
        activity.isRefreshing = false;
        activity.pageNumber = 1;
        activity.request(MyDynamicActivity.REQUEST_LIST);
        if (NetworkUtils.isNetworkAvailable(activity.mContext))
            activity.networkError = false;
        else
            activity.networkError = true;
    }

    @Override
    public void onLoadMore() {
        // Load-more records the item count from before the next page, then moves pageNumber on by
        // one.
        activity.pendingChanges = activity.dynamics.size();
        activity.isRefreshing = true;
        activity.pageNumber++;
        activity.request(MyDynamicActivity.REQUEST_LIST);
    }
}
