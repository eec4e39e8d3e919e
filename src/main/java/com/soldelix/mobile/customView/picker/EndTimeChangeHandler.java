/*
 * Handles the end-time wheel by storing the chosen label in the one-element endTime array, which
 * the start-time handler and the validator share, and then showing start and end as a range.
 */
package com.soldelix.mobile.customView.picker;

import android.widget.TextView;

class EndTimeChangeHandler implements OnStringPickerItemChangeListener {

    private final String[] endTime;
    private final String[] strings;
    private final TextView textView;
    private final String[] startTime;


    EndTimeChangeHandler(String[] endTime, String[] strings, TextView timeItem, String[] startTime) {

        this.endTime = endTime;
        this.strings = strings;
        this.textView = timeItem;
        this.startTime = startTime;
    }

    @Override
    public void onItemChange(StringPicker stringPicker, int newPosition, StringPickerAdapter adapter) {
        // newPosition indexes the label array directly, so position 16 gives "17:00"; the adapter
        // argument is not used.
        endTime[0] = strings[newPosition];
        textView.setText(startTime[0] + "-" + endTime[0]);
    }

}
