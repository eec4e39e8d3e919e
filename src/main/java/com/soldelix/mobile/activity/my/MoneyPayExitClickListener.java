/*
 * Exit button of a MoneyPayActivity confirm dialog: dismisses the dialog and then closes the
 * payment activity.
 */
package com.soldelix.mobile.activity.my;

import android.view.View;

import com.soldelix.core.utils.CommDialog;

class MoneyPayExitClickListener implements View.OnClickListener {
    final MoneyPayActivity activity;
    private final CommDialog dialog;

    MoneyPayExitClickListener(MoneyPayActivity activity, CommDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
        // Dismissing first keeps the dialog from outliving the finishing activity.
        this.activity.finish();
    }
}
