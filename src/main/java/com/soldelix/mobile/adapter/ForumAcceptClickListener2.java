/*
 * Opens the join-request screen for one forum in the "more forums" list. The forum id is passed
 * under the "INTENT_EXTRA" key.
 */
package com.soldelix.mobile.adapter;

import android.content.Intent;
import android.view.View;

import com.soldelix.mobile.activity.discovery.DiscForumAcceptActivity;

class ForumAcceptClickListener2 implements View.OnClickListener {
	final ForumMoreAdapter adapter;
	private final int position;

	ForumAcceptClickListener2(ForumMoreAdapter forumMoreAdapter,int i) {
		adapter=forumMoreAdapter;
		position=i;
	}

	@Override
	public void onClick(View view) {
		// Only the row index is stored, so the forum is looked up in the adapter's current list at
		// tap time.
		String fid=adapter.forums.get(position).getFid();
		Intent intent=new Intent(adapter.context,DiscForumAcceptActivity.class);
		intent.putExtra("INTENT_EXTRA", fid);
		adapter.context.startActivity(intent);
	}

}
