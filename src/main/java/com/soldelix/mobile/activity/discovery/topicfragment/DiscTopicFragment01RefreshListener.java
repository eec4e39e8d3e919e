/*
 * Drives paging for DiscTopicFragment01. Pull-to-refresh asks for page 1 as a fresh load.
 * Load-more saves the current size in previousCount and asks for the next page, which is added to
 * the end.
 */
package com.soldelix.mobile.activity.discovery.topicfragment;

import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.LoadListener;

class DiscTopicFragment01RefreshListener implements LoadListener {
    final DiscTopicFragment01 fragment;

    DiscTopicFragment01RefreshListener(DiscTopicFragment01 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.isLoadingMore = false;
        this.fragment.pageIndex = 1;
        this.fragment.request(DiscTopicFragment01.LOAD_REQUEST);
        // networkError only decides which message onFailure shows if this request fails.
        if (NetworkUtils.isNetworkAvailable(this.fragment.context)) {
            this.fragment.networkError = false;

        } else {
            this.fragment.networkError = true;
        }
    }

    @Override
    public void onLoadMore() {
        this.fragment.previousCount = this.fragment.topicItems.size();
        this.fragment.isLoadingMore = true;
        // For example, after two loaded pages, pageIndex goes from 2 to 3.
        this.fragment.pageIndex += 1;
        this.fragment.request(DiscTopicFragment01.LOAD_REQUEST);
    }
}
