/*
 * Refresh and load-more callbacks for the gold details list, both sending request 1000. Refresh
 * restarts at page 1, and load-more moves one page on.
 */
package com.soldelix.mobile.activity.my;

import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.LoadListener;

class MyIntegralGoldDetailsRefreshListener implements LoadListener {
    final MyIntegralGoldDetailsActivity activity;

    MyIntegralGoldDetailsRefreshListener(MyIntegralGoldDetailsActivity myintegralgolddetailsactivity) {
        activity = myintegralgolddetailsactivity;
    }

    @Override
    public void onRefresh() {
        // loadMore false marks a fresh load. networkBroken is set from connectivity after the
        // request has been sent.
        activity.loadMore = false;
        activity.page = 1;
        activity.request(1000);
        if (NetworkUtils.isNetworkAvailable(activity.mContext))
            activity.networkBroken = false;
        else
            activity.networkBroken = true;
    }

    @Override
    public void onLoadMore() {
        // itemCount keeps the list size from before the new page is appended.
        activity.itemCount = activity.detailItems.size();
        activity.loadMore = true;
        activity.page++;
        activity.request(1000);
    }
}
