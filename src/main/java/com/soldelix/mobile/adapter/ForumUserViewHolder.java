/*
 * Holds one member row's views, including the remove button and divider, so recycled rows skip
 * findViewById.
 */
package com.soldelix.mobile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ForumUserViewHolder
{
	ImageView avatarView;
	TextView nameView;
	ImageView stateView;
	ImageView plateView;
	ImageView removeView;
	ImageView dividerView;
	final ForumUserListAdapter adapter;

	ForumUserViewHolder(final ForumUserListAdapter adapter) {    
		this.adapter = adapter;
    }
}
