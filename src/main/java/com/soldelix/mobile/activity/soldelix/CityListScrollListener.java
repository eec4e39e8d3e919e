/*
 * Closes the right-hand city panel when the user flings the list it listens to.
 */
package com.soldelix.mobile.activity.soldelix;

import android.widget.AbsListView;

/**
 * 城市列表——item的滑动事件监听
 **/
class CityListScrollListener implements AbsListView.OnScrollListener {

    final MyWzCityActivity activity;

    CityListScrollListener(MyWzCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // Only a fling closes the panel; touch scrolling and the idle state leave it as it is.
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                activity.rightPanel.setOpen(false, false);
                break;
        }
    }
}
