/*
 * Pull-to-refresh and load-more handler for IllegalOrderFragment01. Both send REQUEST_ORDER_LIST
 * and differ only in the fragment fields set first.
 */
package com.soldelix.mobile.activity.soldelix.illegal;

import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.LoadListener;

/**
 * 下拉刷新回到第 1 页，上拉加载下一页
 */
class IllegalOrderFragment01RefreshListener implements LoadListener {

    final IllegalOrderFragment01 fragment;

    IllegalOrderFragment01RefreshListener(IllegalOrderFragment01 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.isLoadingMore = false;
        fragment.pageIndex = 1;
        // Network availability is checked only on refresh; load-more skips it.
        fragment.networkError = !NetworkUtils.isNetworkAvailable(fragment.activityContext);
        fragment.request(IllegalOrderFragment01.REQUEST_ORDER_LIST);
    }

    @Override
    public void onLoadMore() {
        fragment.isLoadingMore = true;
        // Advanced before the request, e.g. page 1 becomes page 2.
        fragment.pageIndex++;
        fragment.request(IllegalOrderFragment01.REQUEST_ORDER_LIST);
    }
}
