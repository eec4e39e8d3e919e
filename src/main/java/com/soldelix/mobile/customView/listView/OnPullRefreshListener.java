package com.soldelix.mobile.customView.listView;

/**
 * Pull-down refresh of a PullRefreshView.
 */
public interface OnPullRefreshListener {

	/** The header was pulled past its height and released (or autoRefresh ran). */
	void onPullRefresh(PullRefreshView view);
}
