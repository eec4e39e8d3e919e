/*
 * Caches six TextViews and a logo ImageView for one row, together with a reference to an
 * AllWinningAdapter.
 */
package com.soldelix.mobile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemHolder {
    final AllWinningAdapter adapter;

	TextView nameView;
	TextView timeView;
	TextView detailView;
	TextView priceView;
	TextView statusView;
    TextView dateView;
	
	ImageView logoView;
	
	ItemHolder(AllWinningAdapter adapter) {
        this.adapter = adapter;
    }
}
