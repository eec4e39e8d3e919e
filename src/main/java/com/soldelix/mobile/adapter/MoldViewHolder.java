/*
 * Caches the name text and check icon of one category row in ForumMoldAdapter.
 */
package com.soldelix.mobile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MoldViewHolder {
	
	  TextView nameText;
	  ImageView checkIcon;
}
