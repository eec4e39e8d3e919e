/*
 * Holds the title, content, time and avatar views of one DiscForumAcceptAdapter row, together with
 * that adapter.
 */
package com.soldelix.mobile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ForumAcceptViewHolder {
    TextView titleView;
    TextView contentView;
    TextView timeView;
    ImageView avatarView;
    final DiscForumAcceptAdapter adapter;

    ForumAcceptViewHolder(DiscForumAcceptAdapter adapter) {
        this.adapter = adapter;
    }
}
