/*
 * Used on waiting-for-service rows where cancelling has to go through the shop. It builds a
 * message with the shop's phone number on its own line and opens a dialog whose confirm button
 * dials that number.
 */
package com.soldelix.mobile.adapter;

import android.view.View;

import com.soldelix.core.utils.CommDialog;
import com.soldelix.mobile.model.bean.ShopSerItem;

class ContactShopClickListener implements View.OnClickListener {
    final ServiceOrderAdapter adapter;
    private final ShopSerItem item;

    ContactShopClickListener(ServiceOrderAdapter adapter, ShopSerItem shopSerItem) {
        this.adapter = adapter;
        this.item = shopSerItem;
    }

    @Override
    public void onClick(View v) {
        String s = "商家已接单，若需取消订单请联系商家\n" + item.getShopMobile();
        
        CommDialog mDialog = new CommDialog(adapter.context);
        mDialog.setMessage(s);
        mDialog.setConfirmListener(new DialShopConfirmListener(this, item, mDialog));
        mDialog.setCancelListener(new DialogDismissListener(this, mDialog));
        mDialog.show();
    }
}
