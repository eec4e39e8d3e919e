package com.soldelix.mobile.activity.my.merchant;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.soldelix.mobile.R;

public class ServiceOrderMainActivity$MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final ServiceOrderMainActivity activity;
	
	public ServiceOrderMainActivity$MyOnPageChangeListener(ServiceOrderMainActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	
	@Override
	public void onPageSelected(int position) {
		Animation animation = null;
		// The slide starts from the previously selected tab's offset and ends at the new tab's
		// offset; fill-after keeps the indicator where it ends.
		switch (position) {
		case 0:
			if (activity.currentIndex == 1) {
				animation = new TranslateAnimation(activity.tabWidth, 0, 0, 0);
				activity.tabUnfinished.setTextColor(activity.resources.getColor(R.color.black));
			} else if (activity.currentIndex == 2) {
				animation = new TranslateAnimation(activity.tabOffset2, 0, 0, 0);
				activity.tabFinished.setTextColor(activity.resources.getColor(R.color.black));
			}else if (activity.currentIndex == 3) {
				animation = new TranslateAnimation(activity.tabOffset3, 0, 0, 0);
			}
			break;
		case 1:
			if (activity.currentIndex == 0) {
				animation = new TranslateAnimation(0, activity.tabWidth, 0, 0);
				activity.tabAll.setTextColor(activity.resources.getColor(R.color.black));
			} else if (activity.currentIndex == 2) {
				animation = new TranslateAnimation(activity.tabOffset2, activity.tabWidth, 0, 0);
				activity.tabFinished.setTextColor(activity.resources.getColor(R.color.black));
			}else if (activity.currentIndex == 3) {
				animation = new TranslateAnimation(activity.tabOffset3, activity.tabWidth, 0, 0);
			}
			break;
		case 2:
			if (activity.currentIndex == 0) {
				animation = new TranslateAnimation(0, activity.tabOffset2, 0, 0);
				activity.tabAll.setTextColor(activity.resources.getColor(R.color.black));
			} else if (activity.currentIndex == 1) {
				animation = new TranslateAnimation(activity.tabWidth, activity.tabOffset2, 0, 0);
				activity.tabUnfinished.setTextColor(activity.resources.getColor(R.color.black));
			}else if (activity.currentIndex ==3) {
				animation = new TranslateAnimation(activity.tabOffset3, activity.tabOffset2, 0, 0);
			}
			break;
		}
		
		// Updated before the animation runs, so the next selection slides from this page.
		activity.currentIndex = position;
		// Reselecting the current page leaves animation null, and this call would then fail.
		animation.setFillAfter(true);
		animation.setDuration(200);
		activity.bottomLine.startAnimation(animation);
	}
}
