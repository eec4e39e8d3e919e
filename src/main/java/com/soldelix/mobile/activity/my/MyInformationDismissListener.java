/*
 * Save-button handler for the profile save dialog. It snapshots the edited fields, submits the
 * profile, then closes saveDialog. The snapshot is taken before submitProfile runs.
 */
package com.soldelix.mobile.activity.my;

import android.view.View;

class MyInformationDismissListener implements View.OnClickListener {
    final MyInformationActivity activity;

    MyInformationDismissListener(MyInformationActivity myinformationactivity) {
        activity = myinformationactivity;
    }

    @Override
    public void onClick(View view) {
        activity.snapshotFields();
        activity.submitProfile();
        activity.saveDialog.dismiss();
    }
}
