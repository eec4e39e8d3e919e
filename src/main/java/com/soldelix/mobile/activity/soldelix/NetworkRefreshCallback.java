/*
 * Pull-to-refresh callback for the main screen. It issues request 1001 and the forum topics
 * request again, then records whether the network is down; load-more does nothing.
 */
package com.soldelix.mobile.activity.soldelix;

import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.LoadListener;

/**
 * 页面刷新回调
 * 重新刷新页面,并判断是否网络断开或异常
 */
class NetworkRefreshCallback implements LoadListener {

    final SoldeLixMainActivity activity;

    NetworkRefreshCallback(SoldeLixMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.request(1001);
        activity.request(SoldeLixMainActivity.REQUEST_FORUM_TOPICS);
        // The flag is set after the requests are issued, so it reflects network state at refresh
        // time rather than how the requests turn out.
        if (NetworkUtils.isNetworkAvailable(activity.mContext)) {
            activity.isNetworkError = false;
        } else {
            activity.isNetworkError = true;
        }
    }

    @Override
    public void onLoadMore() {

    }

}
