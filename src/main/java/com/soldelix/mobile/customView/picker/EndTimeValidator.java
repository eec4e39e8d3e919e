/*
 * Checks a time range when the end time is selected by comparing the hour parts of the shared
 * start and end strings. If the start is not earlier, it shows a toast saying the end time cannot
 * be before the start time and restores the default range.
 */
package com.soldelix.mobile.customView.picker;

import android.app.Activity;
import android.widget.TextView;
import android.widget.Toast;

class EndTimeValidator implements OnEndTimeSelectedListener {

    private final Activity activity;
    private final TextView textView;
    private final String[] endTime;
    private final String[] startTime;


    EndTimeValidator(String[] startTime, String[] endTime, Activity context, TextView timeItem) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.activity = context;
        this.textView = timeItem;
    }

    @Override
    public void onEndTimeSelected(String endTime) {
        // The parameter is not read; both times come from the shared arrays, cut at the colon, so
        // "09:00" gives "09" and then 9.
        String tempStart = startTime[0].split(":")[0];
        String tempEnd = this.endTime[0].split(":")[0];

        // Equal hours also fail, so 10:00 to 10:00 is rejected.
        if (Integer.valueOf(tempStart) >= Integer.valueOf(tempEnd)) {
            Toast.makeText(activity, "结束时间不能小于开始时间", Toast.LENGTH_LONG).show();
            textView.setText("08:00-24:00");
        }
    }

}
