/*
 * Feeds the moment fragment's paging fields from the list widget's pull-to-refresh and load-more
 * callbacks, and each callback ends by asking the fragment for REQUEST_TIMELINE.
 */
package com.soldelix.mobile.activity.discovery.momentfragment;

import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.LoadListener;

/**
 * Pull-to-refresh reloads page 1. Load-more fetches the next page under REQUEST_TIMELINE.
 */
class MomentFragment0RefreshListener implements LoadListener {
    final MomentFragment0 fragment;

    MomentFragment0RefreshListener(MomentFragment0 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.loadMore = false;
        this.fragment.pageIndex = 1;
        this.fragment.request(MomentFragment0.REQUEST_TIMELINE);
        // networkError is set after the request call and only records connectivity at the moment
        // of the refresh.
        if (NetworkUtils.isNetworkAvailable(this.fragment.context)) {
            this.fragment.networkError = false;
        } else {
            this.fragment.networkError = true;
        }
    }

    @Override
    public void onLoadMore() {
        // startIndex records the list size before the next page is appended.
        this.fragment.startIndex = this.fragment.items.size();
        this.fragment.loadMore = true;
        // Pages are numbered from 1, so the first load-more asks for page 2.
        this.fragment.pageIndex += 1;
        this.fragment.request(MomentFragment0.REQUEST_TIMELINE);
    }
}
