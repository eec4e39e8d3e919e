/*
 * Refresh and load-more callbacks for the forum detail list. Refresh resets to page 1, load more
 * advances one page, and both call request(3000) on the activity.
 */
package com.soldelix.mobile.activity.discovery;

import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.LoadListener;

class ForumDetailPageListener implements LoadListener
{
	ForumDetailPageListener(DiscForumDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onRefresh()
	{
		activity.isRefreshing = false;
		activity.pageIndex = 1;
		activity.request(3000);
		// networkBroken is updated only on refresh; load more leaves it as it was.
		if (NetworkUtils.isNetworkAvailable(activity.mContext))
			activity.networkBroken = false;
		else
			activity.networkBroken = true;
	}

	@Override
	public void onLoadMore()
	{
		activity.isRefreshing = true;
		activity.pageIndex++;
		activity.request(3000);
	}

	final DiscForumDetailActivity activity;
}
