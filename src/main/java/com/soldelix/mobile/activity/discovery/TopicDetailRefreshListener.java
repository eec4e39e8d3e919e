/*
 * Pull-to-refresh and load-more for topic details, both issuing REQUEST_DETAIL. Refresh clears
 * loadingMore, returns to page 1 and records network availability. Load-more sets loadingMore and
 * advances the page, so page 1 becomes 2.
 */
package com.soldelix.mobile.activity.discovery;

import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.LoadListener;

class TopicDetailRefreshListener implements LoadListener {

    final DiscTopicDetailActivity activity;

    TopicDetailRefreshListener(DiscTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadingMore = false;
        activity.page = 1;
        activity.request(DiscTopicDetailActivity.REQUEST_DETAIL);
        // The network flag is written after the request is started, and only on refresh.
        if (NetworkUtils.isNetworkAvailable(activity.mContext)) {
            activity. networkFailed = false;
        } else {
            activity. networkFailed = true;
        }
    }

    @Override
    public void onLoadMore() {
        activity.loadingMore = true;
        activity.page++;
        activity.request(DiscTopicDetailActivity.REQUEST_DETAIL);
    }
}
