/*
 * Maps a toggle switch onto the create-form screen's openFlag string, storing "0" when switched on
 * and "1" when switched off.
 */
package com.soldelix.mobile.activity.discovery;

import com.soldelix.core.utils.LogUtils;
import com.soldelix.mobile.widget.ToggleListener;

class DiscCreateOpenStatusListener implements ToggleListener {

    final DiscCreateFormuActivity activity;

    DiscCreateOpenStatusListener(DiscCreateFormuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggled(boolean on) {
        if (on) {
            activity.openFlag = "0";
        } else {
            activity.openFlag = "1";
        }
        // The flag is logged after assignment, so the log shows the value the form now holds.
        LogUtils.d("info", " openStatus = "
                + activity.openFlag);
    }
}
