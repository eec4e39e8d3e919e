/*
 * Click listener that forwards any click on its view to the forum detail activity's onQuitClick,
 * passing no view data.
 */
package com.soldelix.mobile.activity.discovery;

import android.view.View;

class ForumDetailActionClickListener implements android.view.View.OnClickListener
{
	ForumDetailActionClickListener(DiscForumDetailActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View view)
	{
		activity.onQuitClick();
	}

	final DiscForumDetailActivity activity;
}
