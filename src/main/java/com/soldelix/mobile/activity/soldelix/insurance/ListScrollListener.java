/*
 * Closes the right-hand panel of the city selection screen when a list starts a fling. Touch
 * scrolling and idle leave the panel as it is.
 */
package com.soldelix.mobile.activity.soldelix.insurance;

import android.widget.AbsListView;

/**
 * 拖动列表
 */
class ListScrollListener implements AbsListView.OnScrollListener {
	final SoldelixInsuranceSelectCityActivity activity;

	ListScrollListener(SoldelixInsuranceSelectCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {

			// This is called once for each change of scroll state, not on every scroll frame.
			case SCROLL_STATE_TOUCH_SCROLL:
				break;
			case SCROLL_STATE_FLING:

				activity.rightPanel.setOpen(false, false);
				break;
			case SCROLL_STATE_IDLE:
				break;
		}
	}
}
