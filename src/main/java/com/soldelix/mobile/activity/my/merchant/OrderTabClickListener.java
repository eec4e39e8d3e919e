/*
 * Switches the order screen's ViewPager to the tab index fixed at construction.
 */
package com.soldelix.mobile.activity.my.merchant;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Tab项监听
 */
public class OrderTabClickListener implements OnClickListener {
    final ServiceOrderMainActivity activity;
    /**
     * Zero-based ViewPager page to show, set once in the constructor.
     */
    private int pageIndex = 0;

    public OrderTabClickListener(ServiceOrderMainActivity activity, int tabIndex) {
        this.activity = activity;
        this.pageIndex = tabIndex;
    }

    public void onClick(View v) {
        activity.viewPager.setCurrentItem(pageIndex);
    }
};
