/*
 * Acts as the load listener for the car service activity. Each call resets or advances the
 * activity's page index, sets its filtering flag, and then asks it to reload the shop list.
 */
package com.soldelix.mobile.activity.localservice;

import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.LoadListener;

class CarServiceListener implements LoadListener
{
    final CarServiceActivity activity;

    CarServiceListener(final CarServiceActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // A refresh always goes back to page 1. The network flag is recorded only after the load
        // has been started, so loadShopList sees the value from the previous call.
        activity.filtering = true;
        activity.pageIndex = 1;
        activity.loadShopList();
        if (NetworkUtils.isNetworkAvailable(activity.mContext)) {
            activity.networkUnavailable = false;
        } else
            activity.networkUnavailable = true;
    }

    @Override
    public void onLoadMore() {
        activity.filtering = false;
        // The search keyword is re-read from the input box on every load-more, so the next page
        // uses whatever text is there now.
        activity.searchKeyword = activity.searchInput.getText().toString();
        activity.pageIndex+=1;
        activity.loadShopList();
    }
}
