/*
 * Forwards a click to activity.toggleReplyInput, passing the topic-comment prompt text as its
 * argument.
 */
package com.soldelix.mobile.activity.discovery;

import android.view.View;

class TopicDetailCommentClickListener implements View.OnClickListener {

    final DiscTopicDetailActivity activity;

    TopicDetailCommentClickListener(DiscTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleReplyInput("话题评论：");
    }
}
