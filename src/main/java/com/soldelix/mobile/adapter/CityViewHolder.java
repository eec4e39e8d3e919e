/*
 * Caches the name text and logo image of one city row so a recycled row needs no fresh view
 * lookups.
 */
package com.soldelix.mobile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CityViewHolder {
	TextView tvName;
	ImageView ivLogo;
	final CityListAdapter adapter;

	CityViewHolder(CityListAdapter adapter) {
		this.adapter = adapter;
	}
}
