/*
 * Caches the goods image, progress bar, name, period text and action button of one
 * YiYuanBaoAdapter grid cell, so getView can reuse them when it is handed a recycled view.
 */
package com.soldelix.mobile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.soldelix.mobile.widget.NumberProgressBar;

class YiYuanBaoViewHolder {
	final YiYuanBaoAdapter adapter;
	ImageView goodsImage;
	NumberProgressBar progressBar;
	TextView goodsName;
	TextView goodsSn;
	TextView actButton;
	
	YiYuanBaoViewHolder(YiYuanBaoAdapter YiYuanBaoAdapter) {
		this.adapter = YiYuanBaoAdapter;
	}

}
