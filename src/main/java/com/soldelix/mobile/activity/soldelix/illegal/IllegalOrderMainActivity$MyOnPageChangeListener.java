package com.soldelix.mobile.activity.soldelix.illegal;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.soldelix.mobile.R;

public class IllegalOrderMainActivity$MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
    final IllegalOrderMainActivity activity;

    /**
     * Moves the underline and resets the colour of the tab being left when a page is selected.
     */
    public IllegalOrderMainActivity$MyOnPageChangeListener(IllegalOrderMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Animation animation = null;
        // The animation runs from the old tab's offset to the new one; an offset of 0 is the first
        // tab. currentTab 3 never occurs with three pages.
        switch (position) {
            case 0:
                if (activity.currentTab == 1) {
                    animation = new TranslateAnimation(activity.offsetOne, 0, 0, 0);
                    // Only the old tab's text is reset to black here; the new tab's highlight
                    // colour is not set in this method.
                    activity.tabUnfinished.setTextColor(activity.resources.getColor(R.color.black));
                } else if (activity.currentTab == 2) {
                    animation = new TranslateAnimation(activity.offsetTwo, 0, 0, 0);
                    activity.tabFinished.setTextColor(activity.resources.getColor(R.color.black));
                } else if (activity.currentTab == 3) {
                    animation = new TranslateAnimation(activity.offsetThree, 0, 0, 0);
                }
                break;
            case 1:
                if (activity.currentTab == 0) {
                    animation = new TranslateAnimation(0, activity.offsetOne, 0, 0);
                    activity.tabAll.setTextColor(activity.resources.getColor(R.color.black));
                } else if (activity.currentTab == 2) {
                    animation = new TranslateAnimation(activity.offsetTwo, activity.offsetOne, 0, 0);
                    activity.tabFinished.setTextColor(activity.resources.getColor(R.color.black));
                } else if (activity.currentTab == 3) {
                    animation = new TranslateAnimation(activity.offsetThree, activity.offsetOne, 0, 0);
                }
                break;
            case 2:
                if (activity.currentTab == 0) {
                    animation = new TranslateAnimation(0, activity.offsetTwo, 0, 0);
                    activity.tabAll.setTextColor(activity.resources.getColor(R.color.black));
                } else if (activity.currentTab == 1) {
                    animation = new TranslateAnimation(activity.offsetOne, activity.offsetTwo, 0, 0);
                    activity.tabUnfinished.setTextColor(activity.resources.getColor(R.color.black));
                } else if (activity.currentTab == 3) {
                    animation = new TranslateAnimation(activity.offsetThree, activity.offsetTwo, 0, 0);
                }
                break;
            default:
                break;
        }
        // currentTab must be updated after the switch, because each case reads the old value to
        // find the start offset.
        activity.currentTab = position;
        // fillAfter keeps the line at the end position; the view's layout position itself does not
        // move.
        animation.setFillAfter(true);
        animation.setDuration(200);
        // If position equals currentTab, or position is outside 0 to 2, animation stays null and
        // the calls above throw.
        activity.bottomLine.startAnimation(animation);
    }
}
