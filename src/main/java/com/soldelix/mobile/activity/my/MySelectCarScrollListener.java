/*
 * Closes the right panel when the brand list starts flinging. State 2 is AbsListView's
 * SCROLL_STATE_FLING, and idle or touch scrolling leaves the panel alone.
 */
package com.soldelix.mobile.activity.my;

import android.widget.AbsListView;

class MySelectCarScrollListener implements AbsListView.OnScrollListener {
    final MySelectCarActivity activity;

    MySelectCarScrollListener(MySelectCarActivity myselectcaractivity) {
        activity = myselectcaractivity;
    }

    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k) {
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i) {
        switch (i) {
            case 2:
                activity.rightPanel.setOpen(false, false);
                break;
        }
    }
}
