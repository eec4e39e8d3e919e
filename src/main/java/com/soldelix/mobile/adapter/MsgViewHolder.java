/*
 * Holds one message row's child views, including its delete button, so MsgListAdapter finds them
 * once per inflated view.
 */
package com.soldelix.mobile.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class MsgViewHolder {
	final MsgListAdapter adapter;
	MsgViewHolder(MsgListAdapter adapter) {
		this.adapter=adapter;
	}

	
	Button deleteButton;
	TextView nameView;
	TextView messageView;
	TextView countView;
	ImageView headView;
	ImageView newView;
	TextView timeView;
}
