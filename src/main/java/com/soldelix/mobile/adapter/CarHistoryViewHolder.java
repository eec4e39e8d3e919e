/*
 * Caches the icon, title, status, date and price views and the container of one car history row,
 * with a reference to the MyCarHistoryAdapter that built it.
 */
package com.soldelix.mobile.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CarHistoryViewHolder {
	CarHistoryViewHolder(MyCarHistoryAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView iconView;
	TextView titleView;
	TextView statusView;
	TextView dateView;
	TextView priceView;
	LinearLayout itemLayout;
	final MyCarHistoryAdapter adapter;
}
