/*
 * Caches the icon, title, time, point and balance views of one detail row so
 * MyIntegralGoldDetailsAdapter can rebind recycled rows without new lookups.
 */
package com.soldelix.mobile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class IntegralGoldDetailsViewHolder {
	/** 图标,领取积分的活动标题，领取积分的时间，领取的积分，剩余可用金币 */
	ImageView ivLogo;
	TextView tvTitle;
	TextView tvTime;
	TextView tvPoint;
	TextView tvBalance;

	final MyIntegralGoldDetailsAdapter adapter;

	IntegralGoldDetailsViewHolder(MyIntegralGoldDetailsAdapter adapter) {
		this.adapter = adapter;
	}
}
