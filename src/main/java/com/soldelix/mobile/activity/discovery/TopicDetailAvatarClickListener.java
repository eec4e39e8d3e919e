/*
 * Opens the topic author's personal homepage from the avatar. The user code comes from
 * activity.topic and is sent as the "userCode" extra to MomentPersonalHomepageActivity, followed
 * by the slide transition, so activity.topic must be loaded first.
 */
package com.soldelix.mobile.activity.discovery;

import android.content.Intent;
import android.view.View;

import com.soldelix.mobile.R;

class TopicDetailAvatarClickListener implements View.OnClickListener {

    final DiscTopicDetailActivity activity;

    TopicDetailAvatarClickListener(DiscTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final String userCode = activity.topic.getUserCode();
        final Intent intent = new Intent(activity.mContext, MomentPersonalHomepageActivity.class);
        intent.putExtra("userCode", userCode);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_right_in,
                R.anim.slide_left_out);
    }
}
