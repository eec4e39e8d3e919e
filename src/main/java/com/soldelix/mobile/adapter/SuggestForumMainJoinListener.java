package com.soldelix.mobile.adapter;

import android.view.View;

import com.soldelix.mobile.model.response.ForumItem;

/**
 * Joins the forum, passing the item's current forumFlag along unchanged.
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
		adapter.activity.joinForum(fid, item.getForumFlag());
	}
}
