/*
 * Pull-to-refresh for the gold screen resends request 1000 and records in networkBroken whether
 * the network was available. The page and list state are left untouched, and load-more does
 * nothing.
 */
package com.soldelix.mobile.activity.my;

import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.LoadListener;

class MyIntegralGoldRefreshListener implements LoadListener {
    final MyIntegralGoldActivity activity;

    MyIntegralGoldRefreshListener(MyIntegralGoldActivity myintegralgoldactivity) {
        activity = myintegralgoldactivity;
    }

    @Override
    public void onRefresh() {
        activity.request(1000);
        if (NetworkUtils.isNetworkAvailable(activity.mContext))
            activity.networkBroken = false;
        else
            activity.networkBroken = true;
    }

    @Override
    public void onLoadMore() {
    }

}
