/*
 * The picker's cancel callback sends the report request through activity.requestReportMoment();
 * the cancel text argument is not used.
 */
package com.soldelix.mobile.activity.discovery;

import com.soldelix.mobile.customView.picker.OnCancelButtonListener;

class MomentDetailsPickerCancelListener implements OnCancelButtonListener {

    final MomentDetailsActivity activity;

    MomentDetailsPickerCancelListener(MomentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void cancleButtonClicked(String cancleText) {
        activity.requestReportMoment();
    }
}
