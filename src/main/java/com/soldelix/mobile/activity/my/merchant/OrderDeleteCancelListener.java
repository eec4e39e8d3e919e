/*
 * Positive action for an order-cancel dialog: asks the order detail activity to cancel the order,
 * then closes the dialog it was given.
 */
package com.soldelix.mobile.activity.my.merchant;

import android.view.View;
import android.view.View.OnClickListener;

import com.soldelix.core.utils.CommDialog;

/**
 * 取消订单
 */
class OrderDeleteCancelListener implements OnClickListener {
    final MyMrechantOrderDetailActivity activity;
    /**
     * The dialog this listener closes, supplied by whoever builds it.
     */
    private final CommDialog dialog;

     OrderDeleteCancelListener(MyMrechantOrderDetailActivity activity,
                               CommDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        activity.requestCancelOrder();
        dialog.dismiss();
    }
}
