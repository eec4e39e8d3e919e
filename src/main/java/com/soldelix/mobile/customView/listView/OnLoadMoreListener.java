package com.soldelix.mobile.customView.listView;

/**
 * Load-more of a PullRefreshView.
 */
public interface OnLoadMoreListener {

	/** The list reached its end, or its footer was tapped. */
	void onLoadMore(PullRefreshView view);
}
