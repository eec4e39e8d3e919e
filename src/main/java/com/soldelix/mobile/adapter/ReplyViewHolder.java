/*
 * Caches the views of one reply row, including the container and list for its child replies.
 * MomentReplyAdapter stores it as the row's tag so recycled rows are bound without new
 * findViewById lookups.
 */
package com.soldelix.mobile.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelix.mobile.widget.HListiView;

class ReplyViewHolder
{
    final MomentReplyAdapter adapter;
    LinearLayout bottomLayout;
    LinearLayout childListContainer;
    TextView bodyView;
    ImageView plateView;
    ImageView avatarView;
    TextView nameView;
    TextView timeView;
    HListiView childList;

    ReplyViewHolder(MomentReplyAdapter adapter)
    {
        this.adapter = adapter;
    }
}
