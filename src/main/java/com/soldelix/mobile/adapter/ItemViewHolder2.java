/*
 * Holds the title, subtitle and five icon views of one list row, with no reference back to an
 * adapter.
 */
package com.soldelix.mobile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder2 {
	TextView titleText;
	TextView subtitleText;
	ImageView iconOne;
	ImageView iconTwo;
	ImageView iconThree;
	ImageView iconFour;
	ImageView iconFive;
}
