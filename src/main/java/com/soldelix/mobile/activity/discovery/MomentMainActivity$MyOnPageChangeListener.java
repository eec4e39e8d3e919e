package com.soldelix.mobile.activity.discovery;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.soldelix.mobile.R;

public class MomentMainActivity$MyOnPageChangeListener implements
		ViewPager.OnPageChangeListener {
	final MomentMainActivity activity;
	public MomentMainActivity$MyOnPageChangeListener(MomentMainActivity 
			momentMainActivity) {
		this.activity = momentMainActivity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int index) {
		Animation animation = null;
		switch (index) {
		case 0:
			// Each case animates from the old tab's offset to the new one: 0, tabWidth or
			// secondTabOffset for tabs 0, 1 and 2. Text colors are only updated when the move
			// comes from another tab.
			if (activity.currentTab == 1) {
				animation = new TranslateAnimation(activity.tabWidth, 0, 0, 0);
				activity.firstTabText.setTextColor(activity.resources
						.getColor(R.color.top_tab));
				activity.secondTabText.setTextColor(activity.resources
						.getColor(R.color.black));
				activity.thirdTabText.setTextColor(activity.resources
						.getColor(R.color.black));
			} else if (activity.currentTab == 2) {
					animation = new TranslateAnimation(activity.secondTabOffset, 0, 0, 0);
					activity.firstTabText.setTextColor(activity.resources.getColor(R.color.top_tab));
					activity.secondTabText.setTextColor(activity.resources.getColor(R.color.black));
					activity.thirdTabText.setTextColor(activity.resources.getColor(R.color.black));
			} 
			break;
		case 1:
			if (activity.currentTab == 0) {
				animation = new TranslateAnimation(0, activity.tabWidth, 0, 0);
				activity.firstTabText.setTextColor(activity.resources.getColor(R.color.black));
				activity.secondTabText.setTextColor(activity.resources.getColor(R.color.top_tab));
				activity.thirdTabText.setTextColor(activity.resources.getColor(R.color.black));
			} else if (activity.currentTab == 2) {
				animation = new TranslateAnimation(activity.secondTabOffset, activity.tabWidth, 0, 0);
				activity.firstTabText.setTextColor(activity.resources.getColor(R.color.black));
				activity.secondTabText.setTextColor(activity.resources.getColor(R.color.top_tab));
				activity.thirdTabText.setTextColor(activity.resources.getColor(R.color.black));
				
			} 
			break;
		case 2:
			if (activity.currentTab == 0) {
				animation = new TranslateAnimation(0, activity.secondTabOffset, 0, 0);
				activity.firstTabText.setTextColor(activity.resources.getColor(R.color.black));
				activity.secondTabText.setTextColor(activity.resources.getColor(R.color.black));
				activity.thirdTabText.setTextColor(activity.resources.getColor(R.color.top_tab));
			} else if (activity.currentTab == 1) {
				animation = new TranslateAnimation(activity.tabWidth, activity.secondTabOffset, 0, 0);
				activity.firstTabText.setTextColor(activity.resources.getColor(R.color.black));
				activity.secondTabText.setTextColor(activity.resources.getColor(R.color.black));
				activity.thirdTabText.setTextColor(activity.resources.getColor(R.color.top_tab));
			} 
			break;
		default:
			break;
		}
		// Must be updated after the switch, because the cases read the previous tab.
		activity.currentTab = index;
		// If index equals currentTab, or falls outside 0 to 2, animation stays null and this
		// throws. Fill-after keeps the line at the new tab, since the view itself is not moved.
		animation.setFillAfter(true);// True:图片停在动画结束位置
		animation.setDuration(200);
		activity.bottomLine.startAnimation(animation);
	}
}
