/*
 * Plain holder of one row's views plus the DiscMyFormuAdapter it belongs to; it has no logic of
 * its own.
 */
package com.soldelix.mobile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class DiscMyForumViewHolder {
	ImageView avatarView;
	TextView nameView;
	ImageView stateView;
	ImageView plateView;
	final DiscMyFormuAdapter adapter;

	DiscMyForumViewHolder(final DiscMyFormuAdapter adapter) {    
		this.adapter = adapter;
    }

}
