/*
 * Click handler that dismisses the CommDialog it was given at construction, whatever view was
 * clicked. It also keeps a ContactShopClickListener owner.
 */
package com.soldelix.mobile.adapter;

import android.view.View;

import com.soldelix.core.utils.CommDialog;

class DialogDismissListener implements View.OnClickListener {
    final ContactShopClickListener owner;

    private final CommDialog dialog;

    DialogDismissListener(ContactShopClickListener owner, CommDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
