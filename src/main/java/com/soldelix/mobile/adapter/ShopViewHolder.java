/*
 * Holds the name, price and its label, distance, rating bar, item layout, cvip hint and tag layout
 * views of one ShopListAdapter row.
 */
package com.soldelix.mobile.adapter;

import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ShopViewHolder {
	final ShopListAdapter adapter;
	TextView shopName;
	TextView shopPrice;
	TextView priceText;
	TextView shopDistance;
	RatingBar ratingBar;
	RelativeLayout shopItemLayout;
	LinearLayout shopCvipHint;
	RelativeLayout shopTagLayout;
	
	ShopViewHolder(ShopListAdapter shopListAdapter) {
		this.adapter = shopListAdapter;
	}

}
