/*
 * Caches the header block and the text and icon views of one task row; IntegralGoldAdapter stores
 * it in the row's tag.
 */
package com.soldelix.mobile.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class IntegralGoldViewHolder {
	LinearLayout layoutTop;
	TextView tvCatalog;
	TextView tvActName;
	TextView tvActPoint;
	TextView tvActCount;
	ImageView ivLogo;
	TextView tvGo;
	TextView tvActType;// 区分积分、金币、经验值
}
