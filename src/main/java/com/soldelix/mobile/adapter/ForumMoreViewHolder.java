/*
 * Caches the views of one "more forums" row, filled once at inflation and reused through the row's
 * tag.
 */
package com.soldelix.mobile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The fields are assigned directly by ForumMoreAdapter.getView.
 */
class ForumMoreViewHolder {
	final ForumMoreAdapter adapter;
	TextView forumNameText;
	TextView userCountText;
	TextView joinNumText;
	ImageView forumImage;
	ImageView addButton;
	ImageView dividerLine;
	ForumMoreViewHolder(ForumMoreAdapter forumMoreAdapter) {
		adapter=forumMoreAdapter;
	}

}
