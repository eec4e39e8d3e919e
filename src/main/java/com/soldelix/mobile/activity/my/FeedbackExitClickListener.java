/*
 * Exit button of the feedback confirm dialog: dismisses the dialog, then closes the feedback
 * activity.
 */
package com.soldelix.mobile.activity.my;

import android.view.View;

import com.soldelix.core.utils.CommDialog;

class FeedbackExitClickListener implements View.OnClickListener {
    /**
     * The dialog is passed in so the listener can dismiss the exact dialog it was attached to.
     */
    final MyfeedbackActivity activity;
    private final CommDialog dialog;
    FeedbackExitClickListener(MyfeedbackActivity activity, CommDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
        activity.finish();
    }
}
