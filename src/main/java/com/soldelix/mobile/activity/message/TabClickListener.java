/*
 * Switches the contacts screen's view pager to the page index given at construction, so each tab
 * gets its own instance.
 */
package com.soldelix.mobile.activity.message;

import android.view.View;

/**
 * 更改导航
 */
public class TabClickListener implements View.OnClickListener {
	private int tabIndex;
	final MsgContactsActivity activity;

	public TabClickListener(MsgContactsActivity activity, int tabIndex) {
		this.activity = activity;
		this.tabIndex = 0;
		this.tabIndex = tabIndex;
	}

	public void onClick(View v) {
		activity.viewPager.setCurrentItem(this.tabIndex);
	}

}
