/*
 * Cancel button of a MoneyPayActivity confirm dialog: only dismisses the dialog and leaves the
 * activity open.
 */
package com.soldelix.mobile.activity.my;

import android.view.View;

import com.soldelix.core.utils.CommDialog;

class MoneyPayCancelClickListener implements View.OnClickListener {
    /**
     * The activity is held but not used by this click.
     */
    final MoneyPayActivity activity;
    private final CommDialog dialog;

    MoneyPayCancelClickListener(MoneyPayActivity activity, CommDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
