/*
 * Drives paging of the income list. A pull-to-refresh restarts at page 1, a load-more advances
 * pageNo by one, and both then call requestIncome(). loadMore records which kind of load was
 * started.
 */
package com.soldelix.mobile.activity.my.merchant;

import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.LoadListener;

/**
 * 刷新监听
 */
class IncomeRefreshListener implements LoadListener {
    final MyMrechantIncomeActivity activity;

    IncomeRefreshListener(MyMrechantIncomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadMore = false;
        activity.pageNo = 1;
        activity.requestIncome();
        // Only refresh updates networkBroken; load-more leaves it as last set.
        if (NetworkUtils.isNetworkAvailable(activity.mContext)) {
            activity.networkBroken = false;
        } else {
            activity.networkBroken = true;
        }
    }

    @Override
    public void onLoadMore() {
        activity.loadMore = true;
        activity.pageNo++;
        activity.requestIncome();
    }
}
