/*
 * Moves the activity's pager to the page index fixed at construction, so each tab header gets its
 * own instance bound to one position.
 */
package com.soldelix.mobile.activity.discovery;

import android.view.View;

public class DiscForumMyTabListener implements View.OnClickListener {
	final DiscForumMyActivity activity;
	private int position = 0;

	public DiscForumMyTabListener(DiscForumMyActivity activity, int _positon) {
		this.activity = activity;
		position = _positon;
	}

	@Override
	public void onClick(View v) {
		activity.pager.setCurrentItem(position);
	}
}
