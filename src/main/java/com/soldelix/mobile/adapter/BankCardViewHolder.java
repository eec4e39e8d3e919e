/*
 * Holds the looked-up views of one bank card row so BankCardAdapter can fill them without
 * searching the layout again, plus a back reference to that adapter.
 */
package com.soldelix.mobile.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class BankCardViewHolder {
	final BankCardAdapter adapter;
	
	BankCardViewHolder(BankCardAdapter adapter) {
		this.adapter = adapter;
	}

	RelativeLayout itemLayout;
	ImageView iconView;
	View divider;
	TextView nameView;
	TextView numberView;
}
