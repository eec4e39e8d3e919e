/*
 * Caches the text, code layout and avatar views of one prize participant row for bindItem to fill.
 */
package com.soldelix.mobile.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelix.mobile.widget.XCRoundRectImageView;

class PrizeDetailsViewHolder {
	TextView nameView;
	TextView memberView;
	TextView addressView;
	TextView ticketView;
	TextView dateView;
	TextView lookCodeView;
	LinearLayout codeLayout;
	XCRoundRectImageView avatarView;
}
