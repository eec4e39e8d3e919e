/*
 * Scroll listener that also receives onXScrolling with the view being scrolled.
 */
package com.soldelix.mobile.widget;

import android.view.View;
import android.widget.AbsListView;

public interface XScrollListener extends AbsListView.OnScrollListener {
	/**
	 * 滑动事件
	 */
	public abstract void onXScrolling(View view);
}
