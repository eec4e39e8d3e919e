/*
 * Pull-to-refresh and load-more for moment details, both issuing REQUEST_LOAD_DETAIL. Refresh
 * resets to page 1 and records the network state. Load-more advances the page, so two load-mores
 * from page 1 reach page 3.
 */
package com.soldelix.mobile.activity.discovery;

import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.LoadListener;

class MomentDetailsRefreshListener implements LoadListener {

    final MomentDetailsActivity activity;

    MomentDetailsRefreshListener(MomentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadMore = false;
        activity.pageIndex = 1;
        activity.request(MomentDetailsActivity.REQUEST_LOAD_DETAIL);
        // The network flag is updated after the request is issued, and only on refresh.
        if (NetworkUtils.isNetworkAvailable(activity.mContext)) {
            activity. networkBroken = false;
        } else {
            activity. networkBroken = true;
        }
    }

    @Override
    public void onLoadMore() {
        activity.loadMore = true;
        activity.pageIndex++;
        activity.request(MomentDetailsActivity.REQUEST_LOAD_DETAIL);
    }
}
