/*
 * Caches the amount, expiry, name, button and divider views of one coupon row so
 * FavourableListAdapter can rebind a recycled row without looking them up again.
 */
package com.soldelix.mobile.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class FavourableViewHolder {

	TextView tvAmount;// 金额
	TextView tvExpireTime;// 有效时间
	TextView tvName;
	Button btnUse;
	ImageView ivDivider;

	final FavourableListAdapter adapter;

	FavourableViewHolder(FavourableListAdapter adapter) {
		this.adapter = adapter;
	}
}
