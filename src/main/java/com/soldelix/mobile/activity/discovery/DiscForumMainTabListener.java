/*
 * Moves the activity's pager to the page index fixed at construction, so each tab header gets its
 * own instance bound to one position.
 */
package com.soldelix.mobile.activity.discovery;

import android.view.View;

public class DiscForumMainTabListener implements View.OnClickListener {
	final DiscForumMainActivity1 activity;
	private int position = 0;

	public DiscForumMainTabListener(DiscForumMainActivity1 activity, int _positon) {
		this.activity = activity;
		position = _positon;
	}

	@Override
	public void onClick(View v) {
		activity.pager.setCurrentItem(position);
	}
}
