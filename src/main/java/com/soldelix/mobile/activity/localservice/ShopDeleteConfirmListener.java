/*
 * Confirms the shop deletion: it asks the merchant details activity, reached through the menu
 * listener, to delete the shop, then closes the dialog.
 */
package com.soldelix.mobile.activity.localservice;

import android.view.View;

import com.soldelix.core.utils.CommDialog;

class ShopDeleteConfirmListener implements View.OnClickListener
{
    final MerchantMenuClickListener parent;
    private final CommDialog dialog;

    ShopDeleteConfirmListener(final MerchantMenuClickListener parent,final CommDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override 
    public void onClick(final View view) {
        parent.activity.requestDelete();
        dialog.dismiss();
    }
}
