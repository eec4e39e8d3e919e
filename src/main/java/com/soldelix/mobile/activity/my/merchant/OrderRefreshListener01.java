/*
 * Paging callbacks for ServiceOrderFragment01's order list: both paths set loadingMore and
 * pageIndex on the fragment, then send REQUEST_LOAD_ORDERS through fragment.request().
 */
package com.soldelix.mobile.activity.my.merchant;

import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.LoadListener;

/**
 * 事件监听
 */
class OrderRefreshListener01 implements LoadListener {
    final ServiceOrderFragment01 fragment;

    OrderRefreshListener01(ServiceOrderFragment01 fragment) {
        this.fragment = fragment;
    }

    /**
     * Resets to page 1 and clears loadingMore, then requests the order list.
     */
    @Override
    public void onRefresh() {
        fragment.loadingMore = false;
        fragment.pageIndex = 1;
        fragment.request(ServiceOrderFragment01.REQUEST_LOAD_ORDERS);
        // Connectivity is checked after the request call and only on refresh; networkError keeps
        // its old value during load-more.
        if (NetworkUtils.isNetworkAvailable(fragment.context)) {
            fragment.networkError = false;
        } else {
            fragment.networkError = true;
        }
    }

    @Override
    public void onLoadMore() {
        fragment.loadingMore = true;
        // Example: a refresh followed by two load-mores requests pages 1, 2 and 3.
        fragment.pageIndex++;
        fragment.request(ServiceOrderFragment01.REQUEST_LOAD_ORDERS);
    }
}
