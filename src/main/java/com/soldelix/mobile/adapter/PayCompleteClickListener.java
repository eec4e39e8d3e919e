/*
 * Asks whether the payment on the customer's behalf is finished before completing an order. The
 * row's order code is saved on the adapter first, and the dialog's confirm and cancel buttons get
 * listeners that point back here.
 */
package com.soldelix.mobile.adapter;

import android.view.View;

import com.soldelix.core.utils.CommDialog;
import com.soldelix.mobile.model.bean.ShopSerItem;

class PayCompleteClickListener implements View.OnClickListener {
    final ServiceOrderAdapter adapter;
    private final ShopSerItem item;

    PayCompleteClickListener(ServiceOrderAdapter adapter, ShopSerItem shopSerItem) {
        this.adapter = adapter;
        this.item = shopSerItem;
    }
    
    @Override
    public void onClick(View v) {
        adapter.setFilterState(item.getOrderCode());
        CommDialog mDialog = new CommDialog(adapter.context);
        mDialog.setMessage("是否代缴完成？");
        mDialog.setConfirmListener(new PayCompleteConfirmListener(this, mDialog));
        mDialog.setCancelListener(new PayCompleteDismissListener(this, mDialog));
        mDialog.show();
    }
}
