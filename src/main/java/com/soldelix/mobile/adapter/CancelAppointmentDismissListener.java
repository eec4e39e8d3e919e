/*
 * Closes the cancel-booking dialog and does nothing else, so the order keeps its state; the order
 * code stored when the dialog opened stays on the adapter.
 */
package com.soldelix.mobile.adapter;

import android.view.View;

import com.soldelix.core.utils.CommDialog;

class CancelAppointmentDismissListener implements View.OnClickListener {
    final CancelAppointmentClickListener parent;
    private final CommDialog dialog;

    CancelAppointmentDismissListener(CancelAppointmentClickListener parent, CommDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
