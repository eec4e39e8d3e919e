/*
 * Caches the icon, red point and name views of one menu row and is stored as the row's tag, so
 * recycled rows skip findViewById.
 */
package com.soldelix.mobile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class FunctionMenuViewHolder {

	ImageView iconView;
	ImageView redPointView;
	TextView nameView;
	final FunctionMenuAdapter adapter;

	FunctionMenuViewHolder(FunctionMenuAdapter adapter) {
		this.adapter = adapter;
	}
}
