/*
 * Caches the icon and text views of a row built by MyCheXingAdapter for reuse.
 */
package com.soldelix.mobile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MyCheXingViewHolder {

	/** 图标和文字描述 */
	ImageView ivLogo;
	TextView tvName;

	final MyCheXingAdapter adapter;

	MyCheXingViewHolder(MyCheXingAdapter adapter) {
		this.adapter = adapter;
	}
}
