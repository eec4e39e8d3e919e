/*
 * Shows a yes/no dialog asking whether to cancel a booking. Its confirm and cancel buttons get
 * listeners that hold a reference back to this listener, so they can reach the adapter and its
 * fragments.
 */
package com.soldelix.mobile.adapter;

import android.view.View;

import com.soldelix.core.utils.CommDialog;
import com.soldelix.mobile.model.bean.ShopSerItem;

class CancelAppointmentClickListener implements View.OnClickListener {
    final ServiceOrderAdapter adapter;
    private final ShopSerItem item;

    CancelAppointmentClickListener(ServiceOrderAdapter adapter, ShopSerItem shopSerItem) {
        this.adapter = adapter;
        this.item = shopSerItem;
    }
    
    @Override
    public void onClick(View v) {
        // Stored first, so the adapter already holds this row's order code before the dialog opens
        // and any confirm action runs.
        adapter.setFilterState(item.getOrderCode());
        CommDialog mDialog = new CommDialog(adapter.context);
        mDialog.setMessage("是否取消预约？");
        mDialog.setConfirmListener(new CancelAppointmentConfirmListener(this, mDialog));
        mDialog.setCancelListener(new CancelAppointmentDismissListener(this, mDialog));
        mDialog.show();
    }
}
