/*
 * Caches the views of one ShopListAdapter2 row so getView looks each one up only once per inflated
 * row. These are the clickable layout, name, price and its label, distance, icon, divider, rating
 * stars and score, and the cvip hint.
 */
package com.soldelix.mobile.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ShopListViewHolder {
	final ShopListAdapter2 adapter;
	RelativeLayout itemLayout;
	TextView shopName;
	TextView priceText;		//报价字样
	TextView shopPrice;		//价格
	TextView shopDistance;	//距离
	ImageView shopIcon;
	ImageView divider;		//分隔线
	RatingBar ratingBar;	//星星
	TextView shopRating;	//门店评分
	LinearLayout cvipHint;	//超级vip
	
	ShopListViewHolder(ShopListAdapter2 shopListAdapter) {
		this.adapter = shopListAdapter;
	}

}
