/*
 * Plain holder for the cover, badge, title, subtitle, approval, state and delete views of one row.
 */
package com.soldelix.mobile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MultiViewHolder{
	ImageView coverView;
	ImageView vipView;
	TextView titleView;
	TextView subtitleView;
	ImageView approveView;
	ImageView stateView;
	ImageView deleteView;
}
