/*
 * Click listener that passes every click straight to joinOrQuitForum on the forum introduction
 * activity, whatever view fired it.
 */
package com.soldelix.mobile.activity.discovery;

import android.view.View;

class ForumIntroduceSaveClickListener implements android.view.View.OnClickListener
{
	ForumIntroduceSaveClickListener(DiscForumIntroduceActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View view)
	{
		activity.joinOrQuitForum();
	}

	final DiscForumIntroduceActivity activity;
}
