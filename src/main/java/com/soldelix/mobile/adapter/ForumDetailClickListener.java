/*
 * Opens the detail screen of one forum. The forum's id is sent under the "INTENT_STRING" key,
 * using the context held by the owning adapter.
 */
package com.soldelix.mobile.adapter;

import android.content.Intent;
import android.view.View;

import com.soldelix.mobile.activity.discovery.DiscForumDetailActivity;
import com.soldelix.mobile.model.response.ForumItem;

class ForumDetailClickListener implements View.OnClickListener {
	final DiscForumMainAdapter1 adapter;
	private final ForumItem forum;

	ForumDetailClickListener(DiscForumMainAdapter1 discForumMainAdapter1,ForumItem forumItem) {
		adapter=discForumMainAdapter1;
		forum=forumItem;
	}

	@Override
	public void onClick(View view) {
		// The id comes from the item captured when the row was bound.
		String fid=forum.getFid();
		
		Intent intent=new Intent(adapter.context,DiscForumDetailActivity.class);
		intent.putExtra("INTENT_STRING", fid);
		adapter.context.startActivity(intent);
	}

}
