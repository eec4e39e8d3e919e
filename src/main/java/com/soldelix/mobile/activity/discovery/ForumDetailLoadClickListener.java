/*
 * Click listener that forwards every click to toggleMembership on the forum detail activity; which
 * view was clicked is ignored.
 */
package com.soldelix.mobile.activity.discovery;

import android.view.View;

class ForumDetailLoadClickListener implements android.view.View.OnClickListener
{
	ForumDetailLoadClickListener(DiscForumDetailActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View view)
	{
		activity.toggleMembership();
	}

	final DiscForumDetailActivity activity;
}
