package com.soldelix.mobile.activity.discovery;

import android.support.v4.view.ViewPager;

/**
 * Face pager listener of the moment screens: keeps the shown face page in the activity, so a
 * tapped face cell maps to page * PAGE_SIZE + position.
 */
class FacePageChangeListener implements ViewPager.OnPageChangeListener {

	/**
	 * Each constructor sets exactly one of these two fields; the other stays null.
	 */
	private MomentDetailsActivity detailsActivity;
	private MomentCreateTimelineActivity createActivity;

	FacePageChangeListener(MomentDetailsActivity activity) {
		this.detailsActivity = activity;
	}

	FacePageChangeListener(MomentCreateTimelineActivity activity) {
		this.createActivity = activity;
	}

	@Override
	public void onPageSelected(int page) {
		// Only the activity this listener was built with is updated.
		if (detailsActivity != null) {
			detailsActivity.facePageIndex = page;
		}
		if (createActivity != null) {
			createActivity.faceIndex = page;
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
