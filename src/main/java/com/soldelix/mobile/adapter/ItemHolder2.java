package com.soldelix.mobile.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * View cache for one ItemAdapter row, so the row's child views are looked up only once.
 */
class ItemHolder2 {
	final ItemAdapter adapter;
	ItemHolder2(ItemAdapter adapter) {
		this.adapter=adapter;
	}
	RelativeLayout layout;
	TextView nameView;
	TextView messageView;
	ImageView avatarView;
	TextView timeView;
	LinearLayout contentLayout;
}
