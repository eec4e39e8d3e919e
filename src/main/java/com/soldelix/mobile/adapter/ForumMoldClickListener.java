package com.soldelix.mobile.adapter;

import android.view.View;

import com.soldelix.mobile.model.response.ForumItem;

/**
 * Hands the forum id and follow flag to the owning page, which joins ("0") or quits the forum.
 */
class ForumMoldClickListener implements View.OnClickListener {
	final DiscForumMainAdapter1 adapter;
	private final ForumItem forum;

	ForumMoldClickListener(DiscForumMainAdapter1 discForumMainAdapter1, ForumItem forumItem) {
		adapter=discForumMainAdapter1;
		forum=forumItem;
	}

	@Override
	public void onClick(View view) {
		String flag=forum.getForumFlag();
		String fid=forum.getFid();
		
		adapter.activity.joinOrQuitForum(fid, flag);
		
	}

}
