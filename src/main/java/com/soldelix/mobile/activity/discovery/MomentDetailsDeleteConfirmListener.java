/*
 * Confirm action of the delete dialog: asks the details activity, reached through the menu
 * listener, to delete the moment, then dismisses the dialog it was built with.
 */
package com.soldelix.mobile.activity.discovery;

import android.view.View;

import com.soldelix.core.utils.CommDialog;

class MomentDetailsDeleteConfirmListener implements View.OnClickListener {

    final MomentDetailsMenuClickListener listener;
    private final CommDialog dialog;

    MomentDetailsDeleteConfirmListener(MomentDetailsMenuClickListener listener, CommDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        listener.activity.requestDeleteMoment();
        dialog.dismiss();
    }
}
