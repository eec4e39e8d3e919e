package com.soldelix.mobile.adapter;

import android.view.View;

import com.soldelix.mobile.model.response.ForumItem;

/**
 * Joins the forum, or quits it, by the item's current forumFlag ("0" = not joined yet).
 */
class SuggestForumMainJoinListener implements View.OnClickListener {
    private final ForumItem item;
    final DiscSuggestFormuMainAdapter adapter;

    SuggestForumMainJoinListener(final DiscSuggestFormuMainAdapter adapter, final ForumItem item) {    
		this.adapter = adapter;
        this.item = item;
    }

    public void onClick(View view) {
		item.getForumFlag();
		String fid = item.getFid();
		adapter.activity.joinOrQuitForum(fid, item.getForumFlag());
	}
}
