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
        this.fragment.loadMore = false;
        this.fragment.pageIndex = 1;
        // This refresh re-enables location on the map and issues no request itself; the next
        // fix reloads the list.
        this.fragment.mapView.getMap().setMyLocationEnabled(true);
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
        this.fragment.pageIndex += 1;
        this.fragment.request(MomentFragment01.REQUEST_TIMELINE);
    }
}
