/*
 * Switches activity.viewPager to the page index fixed at construction, so each tab gets its own
 * listener instance.
 */
package com.soldelix.mobile.activity.discovery;

import android.view.View;

public class MomentMainTabClickListener implements View.OnClickListener {

    final MomentMainActivity activity;
    private int index = 0;

    public MomentMainTabClickListener(MomentMainActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(index);
    }
}
