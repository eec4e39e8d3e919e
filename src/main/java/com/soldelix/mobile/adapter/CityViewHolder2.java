/*
 * Caches the name text and logo image of one CityAdapter row, so recycled rows skip view lookups.
 */
package com.soldelix.mobile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CityViewHolder2 {
	final CityAdapter adapter;
	TextView nameText;
	ImageView logoImage;
	
	CityViewHolder2(CityAdapter cityAdapter) {
		this.adapter = cityAdapter;
	}

}
