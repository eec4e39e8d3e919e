/*
 * Opens the personal homepage of a topic's author when the avatar is tapped. It logs the user code
 * at debug level, then starts the activity from the owning adapter's context with the code as an
 * extra.
 */
package com.soldelix.mobile.adapter;

import android.content.Intent;
import android.view.View;

import com.soldelix.core.utils.LogUtils;
import com.soldelix.mobile.activity.discovery.MomentPersonalHomepageActivity;
import com.soldelix.mobile.model.bean.TopicItem;

class AvatarClickListener implements View.OnClickListener {
	final TopicAdapter adapter;
	private final TopicItem topic;

	AvatarClickListener(TopicAdapter topicAdapter,TopicItem topicItem) {
		adapter=topicAdapter;
		topic=topicItem;
	}

	@Override
	public void onClick(View view) {
		// The code is taken from the topic captured when the row was bound, so each row's listener
		// targets its own author.
		String userCode = topic.getUserCode();
		LogUtils.debug("info", " userCode = " + userCode);
		
		Intent intent = new Intent(adapter.context,MomentPersonalHomepageActivity.class);
		intent.putExtra("userCode", userCode);
		adapter.context.startActivity(intent);
		
	}

}
