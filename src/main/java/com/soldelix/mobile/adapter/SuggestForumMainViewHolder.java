/*
 * Holds one suggested-forum row's views: bottom layout, avatar, title, count, icon, plate, join
 * button and cover. It also keeps the adapter that built it.
 */
package com.soldelix.mobile.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class SuggestForumMainViewHolder
{
	LinearLayout bottomLayout;
	ImageView avatarView;
	TextView titleView;
	TextView countView;
	ImageView iconView;
	ImageView plateView;
	ImageView joinView;
	ImageView coverView;
	final DiscSuggestFormuMainAdapter adapter;

	SuggestForumMainViewHolder(final DiscSuggestFormuMainAdapter adapter) {    
		this.adapter = adapter;
    }
}
