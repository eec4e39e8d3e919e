/*
 * Forwards a click to activity.checkLoginThenLike() on the topic detail screen, whichever view
 * fired it.
 */
package com.soldelix.mobile.activity.discovery;

import android.view.View;

class TopicDetailButtonClickListener implements View.OnClickListener {

    final DiscTopicDetailActivity activity;

    TopicDetailButtonClickListener(DiscTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.checkLoginThenLike();
    }
}
