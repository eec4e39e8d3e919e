/*
 * Forwards a click to activity.toggleReplyBox, passing the comment prompt text as the argument.
 */
package com.soldelix.mobile.activity.discovery;

import android.view.View;

class MomentDetailsCommentClickListener implements View.OnClickListener {

    final MomentDetailsActivity activity;

    MomentDetailsCommentClickListener(MomentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleReplyBox("评论：");
    }
}
