/*
 * Pull-to-refresh and load-more for the topic list, both issuing REQUEST_LIST. Refresh clears
 * loadingMore, resets page to 1 and records network state. Load-more increments the page, so page
 * 3 becomes 4.
 */
package com.soldelix.mobile.activity.discovery;

import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.LoadListener;

class TopicMoreRefreshListener implements LoadListener {

    final DiscTopicMoreActivity activity;

    TopicMoreRefreshListener(DiscTopicMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadingMore = false;
        activity.page = 1;
        activity.request(DiscTopicMoreActivity.REQUEST_LIST);
        // Network availability is checked after the request is issued, and only on refresh.
        if (NetworkUtils.isNetworkAvailable(activity.mContext)) {
            activity.networkFailed = false;
        } else {
            activity.networkFailed = true;
        }
    }

    @Override
    public void onLoadMore() {
        activity.loadingMore = true;
        activity.page++;
        activity.request(DiscTopicMoreActivity.REQUEST_LIST);
    }
}
