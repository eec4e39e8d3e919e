/*
 * Holds the image and text views of one list row so a recycled row skips repeated findViewById
 * lookups.
 */
package com.soldelix.mobile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ListItemHolder {

	ImageView logoView;
	TextView titleView;
	TextView subtitleView;
	ImageView stateView;
	ImageView photoView;
   ImageView badgeView;
   ImageView arrowView;
	
}
