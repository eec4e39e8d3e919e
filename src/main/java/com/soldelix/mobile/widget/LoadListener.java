/*
 * Callbacks a list fires when the user pulls down to refresh or pulls up for more items.
 */
package com.soldelix.mobile.widget;

public interface LoadListener {
	
	/**
	 * 下拉列表刷新方法
	 */
	public abstract void onRefresh();

	/**
	 * 上拉列表刷新方法
	 */
	public abstract void onLoadMore();
}
