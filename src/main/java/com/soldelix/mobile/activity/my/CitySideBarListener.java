/*
 * Scrolls the province list to the section for the letter picked on the side bar.
 */
package com.soldelix.mobile.activity.my;

import com.soldelix.mobile.widget.TextSelectListener;

class CitySideBarListener implements TextSelectListener {
   final MySelectCityActivity activity;

   CitySideBarListener(MySelectCityActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onTextSelected(String letter) {
      // Nothing happens until the provinces adapter exists.
      if (activity.provincesAdapter != null) {
         // Only the first character of the letter is looked up.
         int position = activity.provincesAdapter.getPositionForSection(letter.charAt(0));
         activity.carListView.setSelection(position);
      }
   }
}
