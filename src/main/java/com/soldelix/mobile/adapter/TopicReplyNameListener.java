/*
 * Opens the replier's personal homepage when the name in a reply row is tapped, exactly as
 * TopicReplyAvatarListener does. The transition animation is overridden right after startActivity
 * so it applies to this launch.
 */
package com.soldelix.mobile.adapter;

import android.content.Intent;
import android.view.View;

import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.discovery.MomentPersonalHomepageActivity;
import com.soldelix.mobile.model.bean.TopicReply;

class TopicReplyNameListener implements View.OnClickListener {
    private final TopicReply reply;
    final TopicReplyAdapter adapter;

    TopicReplyNameListener(final TopicReplyAdapter adapter, final TopicReply reply) {    
		this.adapter = adapter;
        this.reply = reply;
    }

    public void onClick(View view) {
		String userCode = reply.getReplyUserCode();	
		Intent intent=new Intent(adapter.activity, MomentPersonalHomepageActivity.class);
		intent.putExtra("userCode", userCode);
		adapter.activity.startActivity(intent);
		adapter.activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}
}
