/*
 * Confirm-button handler for the delete dialog opened by ServiceOptionsClickListener; it asks the
 * service details activity to delete the service and then closes the dialog.
 */
package com.soldelix.mobile.activity.localservice;

import android.view.View;

import com.soldelix.core.utils.CommDialog;

/**
 * Listener - confirm delete service
 */
class DeleteServiceConfirmListener implements View.OnClickListener {
    final ServiceOptionsClickListener parent;
    private final CommDialog dialog;

    DeleteServiceConfirmListener(ServiceOptionsClickListener parent, CommDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The activity is reached through the parent listener, so the request goes to the screen
        // whose menu opened the dialog.
        parent.activity.requestDelete();
        dialog.dismiss();
    }
}
