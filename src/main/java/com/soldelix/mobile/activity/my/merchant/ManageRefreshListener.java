/*
 * Pages the shop list. Refresh sets pageNo back to 1 with loadMore false, and load-more sets
 * loadMore and increments pageNo. Each then calls requestShopList(), with the fields set before
 * that call.
 */
package com.soldelix.mobile.activity.my.merchant;

import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.LoadListener;

class ManageRefreshListener implements LoadListener {
    final MyMrechantManageActivity activity;

    ManageRefreshListener(MyMrechantManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadMore = false;
        activity.pageNo = 1;
        activity.requestShopList();
        if (NetworkUtils.isNetworkAvailable(activity.mContext)) {
            activity.networkBroken = false;
        } else {
            activity.networkBroken = true;
        }
    }

    @Override
    public void onLoadMore() {
        // Example: after a refresh pageNo is 1, so the first load-more asks for page 2.
        activity.loadMore = true;
        activity.pageNo++;
        activity.requestShopList();
    }
}
