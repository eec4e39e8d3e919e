package com.soldelix.mobile.activity.soldelix.insurance;

import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.LoadListener;

/**
 * Pull-to-refresh for the completed tab; loading more is disabled, so onLoadMore stays empty.
 */
class CompletedOrderRefreshListener implements LoadListener
{
	final InsuranceFragment02 fragment;

	@Override
	public void onLoadMore()
	{
	}

	@Override
	public void onRefresh()
	{
		// refresh view
		fragment.request(InsuranceFragment02.LOAD_ORDERS_TASK);
		if (NetworkUtils.isNetworkAvailable(fragment.context))
		{
			fragment.networkFailed = false;
		}
		else
		{
			fragment.networkFailed = true;
		}
	}

	CompletedOrderRefreshListener(InsuranceFragment02 fragment)
	{
		this.fragment = fragment;
	}
}
