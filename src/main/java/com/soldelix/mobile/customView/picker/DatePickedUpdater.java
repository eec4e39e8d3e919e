/*
 * Copies each picked date into PickerHelper's static selectedYear, selectedMonth and selectedDay
 * fields and shows it in the text view zero-padded, so 1990, 1, 1 reads "1990-01-01".
 */
package com.soldelix.mobile.customView.picker;

import android.widget.TextView;

class DatePickedUpdater implements OnDateChangedListener {

    private final TextView textView;


    DatePickedUpdater(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onDateChanged(PickerDate newDate) {
        PickerHelper.selectedYear = newDate.getYear();
        PickerHelper.selectedMonth = newDate.getMonth();
        PickerHelper.selectedDay = newDate.getDay();

        textView.setText(String.format("%04d-%02d-%02d", PickerHelper.selectedYear, PickerHelper.selectedMonth, PickerHelper.selectedDay));
    }

}
