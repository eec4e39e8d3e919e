/*
 * Caches the avatar, name and time views of one praise row.
 */
package com.soldelix.mobile.adapter;

import android.widget.TextView;

import com.soldelix.mobile.widget.XCRoundRectImageView;

/**
 * 点赞列表item
 */
class PraiseViewHolder {
	XCRoundRectImageView avatarView;
	TextView nameView;
	TextView dateView;
}
