/*
 * Records the height of the list's content view once layout has measured it, then unregisters
 * itself.
 */
package com.soldelix.mobile.widget;

import android.view.ViewTreeObserver;

class ContentHeightListener implements ViewTreeObserver.OnGlobalLayoutListener{
	final XListView listView;

	ContentHeightListener(XListView listView) {
		this.listView = listView;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		listView.contentHeight = listView.contentView.getHeight();
		// Because the listener removes itself after the first pass, later layouts never update
		// contentHeight.
		listView.getViewTreeObserver()
				.removeGlobalOnLayoutListener(this);
	}
}
