package com.soldelix.mobile.activity.discovery.momentfragment;

import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.LoadListener;

/**
 * Refresh resets paging to page 1 and turns on my-location on the map. Load-more requests the next
 * page.
 */
class MomentFragment01RefreshListener implements LoadListener {
    final MomentFragment01 fragment;

    MomentFragment01RefreshListener(MomentFragment01 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.isLoadingMore = false;
        this.fragment.pageIndex = 1;
        // This refresh re-enables location on mapView and issues no request itself.
        this.fragment.mapView.setMyLocationEnabled(true);
        if (NetworkUtils.isNetworkAvailable(this.fragment.context)) {
            this.fragment.networkError = false;
        } else {
            this.fragment.networkError = true;
        }
    }

    @Override
    public void onLoadMore() {
        // previousCount records the list size before the next page is appended.
        this.fragment.previousCount = this.fragment.timeLineItems.size();
        this.fragment.isLoadingMore = true;
        this.fragment.pageIndex += 1;
        this.fragment.request(3000);
    }
}
