/*
 * Closes the city side panel when the province list starts to fling.
 */
package com.soldelix.mobile.activity.my;

import android.widget.AbsListView;

class CityScrollListener implements AbsListView.OnScrollListener {
   final MySelectCityActivity activity;

   CityScrollListener(MySelectCityActivity activity) {
      this.activity = activity;
   }

   public void onScrollStateChanged(AbsListView view, int scrollState) {
      switch(scrollState) {
      // Scroll states 0 and 1 are the AbsListView idle and touch-scroll states and leave the panel
      // alone; only fling (2) closes it.
      case 0:
         break;
      case 1:
         break;
      case 2:
         // Both flags are false when closing; ProvinceClickListener opens the panel with both set
         // to true.
         activity.rightPanel.setOpen(false, false);
         break;
      }

   }

   public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
   }
}
