/*
 * Cancel button of the service-cancel dialog; it only closes the dialog, leaving the order and the
 * adapter's stored order code untouched.
 */
package com.soldelix.mobile.adapter;

import android.view.View;

import com.soldelix.core.utils.CommDialog;

class CancelServiceDismissListener implements View.OnClickListener {
    final CancelServiceClickListener parent;
    private final CommDialog dialog;

    CancelServiceDismissListener(CancelServiceClickListener parent, CommDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
