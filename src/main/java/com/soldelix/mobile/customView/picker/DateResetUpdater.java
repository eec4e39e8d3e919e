/*
 * Rewrites the text view from PickerHelper's static year, month and day fields, in the same
 * zero-padded form that DatePickedUpdater writes.
 */
package com.soldelix.mobile.customView.picker;

import android.widget.TextView;

class DateResetUpdater implements OnDateResetListener {

    private final TextView textView;

    DateResetUpdater(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onReset() {
        textView.setText(String.format("%04d-%02d-%02d", PickerHelper.selectedYear, PickerHelper.selectedMonth, PickerHelper.selectedDay));
    }

}
