/*
 * Handles pull-to-refresh for InsuranceFragment01's list; loading more is disabled there, so
 * onLoadMore does nothing.
 */
package com.soldelix.mobile.activity.soldelix.insurance;

import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.LoadListener;

class AllOrderRefreshListener implements LoadListener
{
	final InsuranceFragment01 fragment;

	@Override
	public void onLoadMore()
	{
	}

	@Override
	public void onRefresh()
	{
		// refresh view
		fragment.request(InsuranceFragment01.LOAD_ORDERS_TASK);
		// The fragment's onFailure reads this flag to choose between the network-break and
		// time-out toasts.
		if (NetworkUtils.isNetworkAvailable(fragment.context))
		{
			fragment.networkFailed = false;
		}
		else
		{
			fragment.networkFailed = true;
		}
	}

	AllOrderRefreshListener(InsuranceFragment01 fragment)
	{
		this.fragment = fragment;
	}
}
