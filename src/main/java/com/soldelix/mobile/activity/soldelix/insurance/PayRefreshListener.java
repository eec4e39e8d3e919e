/*
 * Pull-to-refresh handler for the insurance pay list. Each refresh asks the fragment to run the
 * order-loading task and records in networkError whether the network was reachable, and load-more
 * does nothing.
 */
package com.soldelix.mobile.activity.soldelix.insurance;

import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.LoadListener;

class PayRefreshListener implements LoadListener {

  private final InsuranceFragment00 fragment;

  PayRefreshListener(InsuranceFragment00 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onRefresh() {
    fragment.request(InsuranceFragment00.LOAD_ORDERS_TASK);
    if (NetworkUtils.isNetworkAvailable(fragment.context)) {
      fragment.networkError = false;
    } else {
      fragment.networkError = true;
    }
  }

  @Override
  public void onLoadMore() {}

}
