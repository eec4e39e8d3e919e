/*
 * Caches the views of one merchant-management row, including its container layout, for reuse
 * across recycled rows; the constructor ignores its adapter argument.
 */
package com.soldelix.mobile.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class MerchantManageViewHolder {
	ImageView logoView;
	TextView titleView;
	TextView subtitleView;
	TextView countView;
	TextView priceView;
	TextView timeView;
	ImageView arrowView;
	LinearLayout container;
	MerchantManageViewHolder(MyMerchantManageAdapter adapter){
		
	}
}
