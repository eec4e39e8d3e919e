/*
 * Each tab gets its own instance holding a fixed page index, and a click only moves
 * IllegalOrderMainActivity's viewPager to that page.
 */
package com.soldelix.mobile.activity.soldelix.illegal;

import android.view.View;

/**
 * 标签点击：切换到对应的订单页，下划线随 onPageSelected 移动
 */
class IllegalOrderTabClickListener implements View.OnClickListener {

    final IllegalOrderMainActivity activity;
    private final int tabIndex;

    IllegalOrderTabClickListener(IllegalOrderMainActivity activity, int tabIndex) {
        this.activity = activity;
        this.tabIndex = tabIndex;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(tabIndex);
    }
}
