/*
 * Drives paging of the prize details list. Pull-down refresh does nothing. Load-more flags an
 * append, moves to the next page and sends request 1001 on PrizeDetailsUI.
 */
package com.soldelix.mobile.activity.yiyuanbao;

import com.soldelix.mobile.widget.LoadListener;

class PrizeRefreshListener implements LoadListener {
	/**
	 * 产品详情Activity对象
	 */
	final PrizeDetailsUI activity;

	/**
	 * 产品详情Acivity构造器
	 * @param activity
	 */
	PrizeRefreshListener(PrizeDetailsUI activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		activity.isLoadingMore = true;
		activity.page += 1;
		activity.request(1001);
	}
}
