/*
 * Opens the forum introduction for the shown topic: the topic's forum id goes into the
 * "INTENT_STRING" extra of DiscForumIntroduceActivity, followed by the slide-right-in,
 * slide-left-out transition.
 */
package com.soldelix.mobile.activity.discovery;

import android.content.Intent;
import android.view.View;

import com.soldelix.mobile.R;

class TopicDetailForumClickListener implements View.OnClickListener {

    final DiscTopicDetailActivity activity;

    TopicDetailForumClickListener(DiscTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final String forumId = activity.topic.getForumId();
        final Intent i = new Intent(activity.mContext, DiscForumIntroduceActivity.class);
        i.putExtra("INTENT_STRING", forumId);
        activity.startActivity(i);
        activity.overridePendingTransition(R.anim.slide_right_in,
                R.anim.slide_left_out);
    }
}
