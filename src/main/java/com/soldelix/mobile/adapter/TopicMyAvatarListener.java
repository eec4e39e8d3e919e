/*
 * Opens the topic author's personal homepage when the avatar is tapped. The user code comes from
 * the topic item captured at bind time and is passed under "userCode".
 */
package com.soldelix.mobile.adapter;

import android.content.Intent;
import android.view.View;

import com.soldelix.mobile.activity.discovery.MomentPersonalHomepageActivity;
import com.soldelix.mobile.model.bean.TopicItem;

class TopicMyAvatarListener implements View.OnClickListener {
    private final TopicItem item;
    final DiscTopicMyAdapter adapter;

    TopicMyAvatarListener(final DiscTopicMyAdapter adapter, final TopicItem item) {   
		this.adapter = adapter;
        this.item = item;
    }

    public void onClick(View view) {
        String userCode = item.getUserCode();
        Intent intent = new Intent(adapter.context, MomentPersonalHomepageActivity.class);
    	intent.putExtra("userCode", userCode);
    	adapter.context.startActivity(intent);
	}
}
