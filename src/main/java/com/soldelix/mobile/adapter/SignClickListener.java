/*
 * Reacts to a tap on a task row's status label by asking the activity to load the usable amount,
 * and does so only for the daily sign-in task.
 */
package com.soldelix.mobile.adapter;

import android.view.View;

import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.model.bean.PointItem;

class SignClickListener implements View.OnClickListener {

	final IntegralGoldAdapter adapter;
	private final PointItem item;

	SignClickListener(IntegralGoldAdapter adapter, PointItem point) {
		this.adapter = adapter;
		this.item = point;
	}

	@Override
	public void onClick(View v) {
		// Count "1" marks the sign-in as done, so another tap on a finished sign-in does nothing.
		String actCode = this.item.getActCode();
		if (StringUtils.isEqual(actCode, "every_day_sgin")) {
			// 判断如果签到未完成情况下
			if (!StringUtils.isEqual(this.item.getCount(), "1")) {
				adapter.activity.loadUsableAmount();
			}
		}
	}

}
