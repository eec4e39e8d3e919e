/*
 * Yes-button handler of the delete prompt built by OrderDeleteDialogListener. It reaches the order
 * detail activity through that owner, requests deletion of the order, then closes the prompt.
 */
package com.soldelix.mobile.activity.my.merchant;

import android.view.View;
import android.view.View.OnClickListener;

import com.soldelix.core.utils.CommDialog;

/**
 * 订单删除确认
 */
class OrderDeleteConfirmListener implements OnClickListener {
    /**
     * Kept to reach the activity via owner.activity.
     */
    final OrderDeleteDialogListener owner;
    private final CommDialog dialog;

     OrderDeleteConfirmListener(OrderDeleteDialogListener orderDeleteDialogListener,
                                CommDialog commDialog) {
        owner = orderDeleteDialogListener;
        dialog = commDialog;
    }

    public void onClick(View v) {
        owner.activity.requestDeleteOrder();
        dialog.dismiss();
    }
}
