/*
 * On a click, reads the indicator's tag as a page index and has GuideUtils highlight the matching
 * indicator and move the ViewPager to that page.
 */
package com.soldelix.mobile.utils;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

class IndicatorClickListener implements View.OnClickListener {
    private final ViewPager pager;
    private final List items;
    private final ImageView[] indicators;

    IndicatorClickListener(List items, ImageView[] indicators, ViewPager pager) {
        this.items = items;
        this.indicators = indicators;
        this.pager = pager;
    }

    @Override
    public void onClick(View v) {
        // Each indicator view needs an Integer tag; a missing tag fails when it is unboxed.
        int tag = (Integer) v.getTag();

        GuideUtils.selectIndicator(tag, items, indicators);
        GuideUtils.selectPage(tag, items, pager);
    }

}
