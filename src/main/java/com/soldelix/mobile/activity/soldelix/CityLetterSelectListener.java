/*
 * Jumps the province list to the section for the letter picked on the index bar, once the province
 * adapter exists.
 */
package com.soldelix.mobile.activity.soldelix;

import com.soldelix.mobile.widget.TextSelectListener;

/**
 * 城市列表——首字母选择的监听
 **/
class CityLetterSelectListener implements TextSelectListener {

    final MyWzCityActivity activity;

    CityLetterSelectListener(MyWzCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextSelected(String title) {
        if (activity.provinceAdapter != null) {
            // Only the first character of the title is used. For example, title "B" scrolls to the
            // row the province adapter reports for section 'B'.
            int position = activity.provinceAdapter.getPositionForSection(title
                .charAt(0));
            activity.countryListView.setSelection(position);
        }
    }
}
