/*
 * Asks the owning "more forums" page to join a forum when the add button is tapped.
 */
package com.soldelix.mobile.adapter;

import android.view.View;

import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.model.response.ForumItem;

class ForumFollowClickListener implements View.OnClickListener {
	final ForumMoreAdapter adapter;
	private final ForumItem forum;

	ForumFollowClickListener(ForumMoreAdapter forumMoreAdapter,ForumItem forumItem) {
		adapter=forumMoreAdapter;
		forum=forumItem;
	}

	@Override
	public void onClick(View view) {
		String flag=forum.getForumFlag();
		String fid=forum.getFid();
		// Only a flag of "0" triggers a join, so any other value makes the tap do nothing here.
		if(StringUtils.isEqual(flag, "0")){
			adapter.activity.joinForum(fid);
		}
	}

}
