/*
 * Caches a city row's name text and logo image so a recycled row can reuse them.
 */
package com.soldelix.mobile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CarCityViewHolder {
	TextView nameView;
	ImageView logoView;
}
