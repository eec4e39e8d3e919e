/*
 * Cancel button of the edit-address confirm dialog: closes the activity and dismisses the dialog.
 */
package com.soldelix.mobile.activity.my;

import android.view.View;

import com.soldelix.core.utils.CommDialog;

class EditAddressCancelClickListener implements View.OnClickListener{

    private final CommDialog dialog;
    final EditAddressActivity activity;

    EditAddressCancelClickListener(EditAddressActivity activity, CommDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The activity finishes before the dialog is dismissed, and both happen in this one click.
        activity.finish();
        dialog.dismiss();
    }
}
