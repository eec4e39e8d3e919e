/*
 * Records the selected 表情 page: onPageSelected writes the new index into the activity's facePage
 * field. Scroll callbacks do nothing, so the field changes only when a page is selected.
 */
package com.soldelix.mobile.activity.message;

import android.support.v4.view.ViewPager;

/**
 * 表情翻页：记下当前表情页
 */
class FacePageChangeListener implements ViewPager.OnPageChangeListener {
	final MsgAddActivity activity;

	FacePageChangeListener(MsgAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.facePage = position;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
