/*
 * Holds one suggested-forum row's avatar, name, content, icon, remove and plate views, plus its
 * owning adapter.
 */
package com.soldelix.mobile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SuggestForumViewHolder
{
	ImageView avatarView;
	TextView nameView;
	TextView contentView;
	ImageView iconView;
	ImageView removeView;
	ImageView plateView;
	final DiscSuggestFormuAdapter adapter;

	SuggestForumViewHolder(final DiscSuggestFormuAdapter adapter) {    
		this.adapter = adapter;
    }
}
