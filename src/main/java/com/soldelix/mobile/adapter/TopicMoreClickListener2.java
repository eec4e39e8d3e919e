/*
 * Opens the "more topics" screen for the category of the topic at a given row.
 */
package com.soldelix.mobile.adapter;

import android.content.Intent;
import android.view.View;

import com.soldelix.mobile.activity.discovery.DiscTopicMoreActivity;

class TopicMoreClickListener2 implements View.OnClickListener {
	final TopicAdapter adapter;
	private final int position;

	TopicMoreClickListener2(TopicAdapter topicAdapter,int i) {
		adapter=topicAdapter;
		position=i;
	}

	@Override
	public void onClick(View v) {
		Intent intent=new Intent(adapter.context,DiscTopicMoreActivity.class);
		// The category tag is sent under "intent_extra", read from the adapter's current list when
		// the tap happens.
		intent.putExtra("intent_extra", adapter.topics.get(position).getForumTag());
		adapter.context.startActivity(intent);
		
	}

}
