/*
 * Opens the merchant details screen for the member's bound shop and closes the dialog it belongs
 * to. ui.bindShop is the value last set when a membership item was confirmed in the wheel dialog.
 */
package com.soldelix.mobile.activity.localservice;

import android.content.Intent;
import android.view.View;

import com.soldelix.core.utils.CommDialog;

class MerchantDetailsLaunchListener implements View.OnClickListener
{
    final MemberSubscribeUI ui;
    private final CommDialog dialog;

    MerchantDetailsLaunchListener(final MemberSubscribeUI ui,final CommDialog dialog) {
        this.ui = ui;
        this.dialog = dialog;
    }

    @Override 
    public void onClick(final View view) {
        final Intent intent = new Intent(ui.mContext, MerchantDetailsActivity.class);
        intent.putExtra("shopCode", ui.bindShop);
        ui.mContext.startActivity(intent);
        dialog.dismiss();
    }
}
