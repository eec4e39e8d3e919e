/*
 * Cancel-button handler for the membership prompt built by MemberSubscribeClickListener on the
 * merchant screen; it closes the dialog and starts nothing else.
 */
package com.soldelix.mobile.activity.localservice;

import android.view.View;

import com.soldelix.core.utils.CommDialog;

/**
 * Listener - dismiss dialog
 */
class DismissDialogClickListener implements View.OnClickListener {
    final MemberSubscribeClickListener parent;
    private final CommDialog dialog;

    DismissDialogClickListener(MemberSubscribeClickListener parent, CommDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
