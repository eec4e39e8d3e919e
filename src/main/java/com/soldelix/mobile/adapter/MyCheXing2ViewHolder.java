/*
 * Caches the single text view of a row built by MyCheXingAdapter2.
 */
package com.soldelix.mobile.adapter;

import android.widget.TextView;

class MyCheXing2ViewHolder {

	/** 文字描述 */
	TextView tvName;

	final MyCheXingAdapter2 adapter;

	MyCheXing2ViewHolder(MyCheXingAdapter2 adapter) {
		this.adapter = adapter;
	}
}
