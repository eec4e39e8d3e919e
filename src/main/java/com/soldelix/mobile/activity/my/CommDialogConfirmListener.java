/*
 * Positive-button handler for the delete confirmation dialog built in EditAddressClickListener. It
 * sends request 2 on that listener's EditAddressActivity, then closes the dialog.
 */
package com.soldelix.mobile.activity.my;

import android.view.View;

import com.soldelix.core.utils.CommDialog;

class CommDialogConfirmListener implements View.OnClickListener {
    final EditAddressClickListener outer;
    private final CommDialog dialog;

    CommDialogConfirmListener(EditAddressClickListener editAddressclicklistener, CommDialog commdialog) {
        outer = editAddressclicklistener;
        dialog = commdialog;
    }

    @Override
    public void onClick(View view) {
        outer.activity.request(2);
        dialog.dismiss();
    }
}
