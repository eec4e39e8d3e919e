/*
 * Opens the forum introduction screen for the current forum, passing its fid under the
 * INTENT_STRING extra and sliding in from the right.
 */
package com.soldelix.mobile.activity.discovery;

import android.content.Intent;
import android.view.View;

import com.soldelix.mobile.R;

class ForumIntroduceNavClickListener implements android.view.View.OnClickListener
{
	ForumIntroduceNavClickListener(DiscForumDetailActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View view)
	{
		String fid = activity.forumItem.getFid();
		Intent intent = new Intent(activity.mContext, com.soldelix.mobile.activity.discovery.DiscForumIntroduceActivity.class);
		intent.putExtra("INTENT_STRING", fid);
		// The result returns to the detail activity's onActivityResult tagged with request code 3.
		activity.startActivityForResult(intent, 3);
		activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	final DiscForumDetailActivity activity;
}
