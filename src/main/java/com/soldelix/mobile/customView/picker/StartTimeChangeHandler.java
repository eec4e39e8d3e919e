/*
 * Handles the start-time wheel by storing the chosen label in the one-element startTime array,
 * which the end-time handler and the validator share, and then showing start and end as a range.
 */
package com.soldelix.mobile.customView.picker;

import android.widget.TextView;

class StartTimeChangeHandler implements OnStringPickerItemChangeListener {

    private final String[] startTime;
    private final String[] strings;
    private final TextView textView;
    private final String[] endTime;


    StartTimeChangeHandler(String[] startTime, String[] strings, TextView timeItem, String[] endTime) {
        this.startTime = startTime;
        this.strings = strings;
        this.textView = timeItem;
        this.endTime = endTime;
    }

    @Override
    public void onItemChange(StringPicker stringPicker, int newPosition, StringPickerAdapter adapter) {
        // newPosition indexes the label array directly, so position 7 gives "08:00"; the adapter
        // argument is not used.
        startTime[0] = strings[newPosition];
        textView.setText(startTime[0] + "-" + endTime[0]);
    }

}
