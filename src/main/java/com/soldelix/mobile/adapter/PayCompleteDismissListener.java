/*
 * Cancel button of the payment-complete dialog: it only dismisses the dialog, so no action runs
 * and the order keeps its state.
 */
package com.soldelix.mobile.adapter;

import android.view.View;

import com.soldelix.core.utils.CommDialog;

class PayCompleteDismissListener implements View.OnClickListener {
    final PayCompleteClickListener parent;
    private final CommDialog dialog;

    PayCompleteDismissListener(PayCompleteClickListener parent, CommDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
