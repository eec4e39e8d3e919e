/*
 * Caches the single text view of a row built by MyCheXingAdapter1.
 */
package com.soldelix.mobile.adapter;

import android.widget.TextView;

class MyCheXing1ViewHolder {

	/** 文字描述 */
	TextView tvName;

	final MyCheXingAdapter1 adapter;

	MyCheXing1ViewHolder(MyCheXingAdapter1 adapter) {
		this.adapter = adapter;
	}
}
