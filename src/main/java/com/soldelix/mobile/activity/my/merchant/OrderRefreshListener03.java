/*
 * Load-state callbacks for ServiceOrderFragment03's order list, each adjusting loadingMore and
 * page before sending ORDER_LIST_REQUEST through fragment.request().
 */
package com.soldelix.mobile.activity.my.merchant;

import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.LoadListener;

class OrderRefreshListener03 implements LoadListener {
    final ServiceOrderFragment03 fragment;

    OrderRefreshListener03(ServiceOrderFragment03 fragment) {
        this.fragment = fragment;
    }

    /**
     * Resets page to 1 and clears loadingMore before requesting the order list.
     */
    @Override
    public void onRefresh() {
        fragment.loadingMore = false;
        fragment.page = 1;
        fragment.request(ServiceOrderFragment03.ORDER_LIST_REQUEST);
        // Set only on refresh, so a load-more keeps whatever networkError the last refresh left.
        if (NetworkUtils.isNetworkAvailable(fragment.context)) {
           fragment.networkError = false;
        } else {
            fragment.networkError = true;
        }
    }

    @Override
    public void onLoadMore() {
        fragment.loadingMore = true;
        // Example: with page at 2, load-more requests page 3 with loadingMore true.
        fragment.page++;
        fragment.request(ServiceOrderFragment03.ORDER_LIST_REQUEST);
    }
}
