/*
 * Click listener that dismisses the dialog given at construction when a view is clicked; with a
 * null dialog a click does nothing.
 */
package com.soldelix.mobile.widget.wheel;

import android.app.Dialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    private final Dialog dialog;

    DialogCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
