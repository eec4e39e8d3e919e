/*
 * Loads the next page of the point-of-interest search when the list asks for more; refresh does
 * nothing.
 */
package com.soldelix.mobile.activity.discovery;

import com.soldelix.mobile.widget.LoadListener;

class LocationLoadMoreListener implements LoadListener
{
	LocationLoadMoreListener(MomentSelectLocationActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onRefresh()
	{
	}

	@Override
	public void onLoadMore()
	{
		// Pages count from 0. With getPageCount 3, pageNum 0 and 1 advance to 1 and 2, and pageNum
		// 2 stops. A first result must already exist.
		if (activity.poiQuery != null && activity.poiSearch != null && activity.poiResult != null && activity.poiResult.getPageCount() - 1 > activity.pageNum)
		{
			activity.pageNum++;
			activity.poiQuery.setPageNum(activity.pageNum);
			activity.poiSearch.searchPOIAsyn();
		}
	}

	final MomentSelectLocationActivity activity;
}
