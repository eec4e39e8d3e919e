/*
 * Caches the views of one privilege row so getView can fill the title, hint, description, icon,
 * divider line and arrow without repeated findViewById lookups.
 */
package com.soldelix.mobile.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class MemberViewHolder {
	LinearLayout container;
	TextView titleView;
	TextView hintView;
	TextView descView;
	ImageView lineView;
	ImageView arrowView;
	ImageView iconView;
	final MemberItemAdapter adapter;

	MemberViewHolder(MemberItemAdapter adapter) {
		this.adapter = adapter;
	}
}
