/*
 * On reset, overwrites the text view with the fixed range "08:00-24:00", the same default that
 * EndTimeValidator restores.
 */
package com.soldelix.mobile.customView.picker;

import android.widget.TextView;

class TimeRangeResetUpdater implements OnTimeRangeResetListener {

    private final TextView textView;


    TimeRangeResetUpdater(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onReset() {
        textView.setText("08:00-24:00");
    }

}
