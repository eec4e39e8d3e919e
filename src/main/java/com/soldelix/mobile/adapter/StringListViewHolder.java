/*
 * Caches views for both StringListAdapter layouts; only the fields of the layout that was actually
 * inflated are set.
 */
package com.soldelix.mobile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class StringListViewHolder {
	TextView menuTextView;
	TextView typeNameView;
	ImageView logoView;
}
