/*
 * Caches the views of one merchant-service row, including a badge and a container layout, for
 * reuse across recycled rows; the constructor ignores its adapter argument.
 */
package com.soldelix.mobile.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class MerchantServiceViewHolder {
	ImageView logoView;
	TextView titleView;
	TextView subtitleView;
	TextView countView;
	TextView priceView;
	ImageView arrowView;
	ImageView badgeView;
	LinearLayout container;
	MerchantServiceViewHolder(MyMerchantServiceAdapter adapter){
		
	}
}
