/*
 * Holds one reply row's views, including the bottom layout, the child-list layout and the nested
 * HListiView. This spares recycled rows from repeating the lookups.
 */
package com.soldelix.mobile.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelix.mobile.widget.HListiView;

class TopicReplyViewHolder
{
	LinearLayout bottomLayout;
	LinearLayout listLayout;
	ImageView plateView;
	ImageView avatarView;
	TextView nameView;
	TextView bodyView;
	TextView timeView;
	HListiView repliesList;
	final TopicReplyAdapter adapter;

	TopicReplyViewHolder(final TopicReplyAdapter adapter) {    
		this.adapter = adapter;
    }
}
