/*
 * Opens the personal homepage of a topic's author when the user name is tapped. It uses the owning
 * adapter's context and sends the topic's user code under "userCode".
 */
package com.soldelix.mobile.adapter;

import android.content.Intent;
import android.view.View;

import com.soldelix.mobile.activity.discovery.MomentPersonalHomepageActivity;
import com.soldelix.mobile.model.bean.TopicItem;

class UserNameClickListener implements View.OnClickListener {
	final TopicAdapter adapter;

	private final TopicItem topic;

	UserNameClickListener(TopicAdapter topicAdapter, TopicItem topicItem) {
		adapter=topicAdapter;
		topic=topicItem;
	}

	@Override
	public void onClick(View view) {
		// The code comes from the topic captured when the row was bound.
		String userCode = topic.getUserCode();
		
		Intent intent = new Intent(adapter.context,MomentPersonalHomepageActivity.class);
		intent.putExtra("userCode", userCode);
		adapter.context.startActivity(intent);

	}

}
