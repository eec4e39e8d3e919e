/*
 * Opens the phone dialer with the shop's number filled in through an ACTION_DIAL intent, which
 * needs no call permission and leaves placing the call to the user. It then closes the contact
 * dialog.
 */
package com.soldelix.mobile.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.soldelix.core.utils.CommDialog;
import com.soldelix.mobile.model.bean.ShopSerItem;

class DialShopConfirmListener implements View.OnClickListener {
    final ContactShopClickListener parent;
    private final ShopSerItem item;
    private final CommDialog dialog;

    DialShopConfirmListener(ContactShopClickListener parent, ShopSerItem item, CommDialog dialog) {
        this.parent = parent;
        this.item = item;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        // The number is appended to the tel: scheme as it is, so the dialer shows exactly what the
        // item returns.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getShopMobile()));
        parent.adapter.context.startActivity(intent);
        dialog.dismiss();
    }

}
