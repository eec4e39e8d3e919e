/*
 * Caches the layouts, text views, photo grid and image views of one row, together with the
 * DiscTopicMyAdapter that made it.
 */
package com.soldelix.mobile.adapter;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class DiscTopicMyViewHolder
{
	LinearLayout headerLayout;
	LinearLayout footerLayout;
	ImageView avatarView;
	TextView contentView;
	TextView nameView;
	TextView titleView;
	TextView replyCountView;
	TextView viewCountView;
	TextView commentView;
	TextView likeView;
	GridView photoGrid;
	ImageView moreView;
	/**
	 * Set once in the constructor; every view field starts as null and is filled in by whoever
	 * creates the holder.
	 */
	final DiscTopicMyAdapter adapter;

	DiscTopicMyViewHolder(final DiscTopicMyAdapter adapter) {    
		this.adapter = adapter;
    }
}
