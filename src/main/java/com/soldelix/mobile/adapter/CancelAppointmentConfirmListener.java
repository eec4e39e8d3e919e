/*
 * Runs when the cancel-booking dialog is confirmed. Page type "1" cancels through the first
 * fragment and page type "2" goes through the second fragment's action. Other types do nothing,
 * and the dialog is dismissed afterwards in every case.
 */
package com.soldelix.mobile.adapter;

import android.view.View;

import com.soldelix.core.utils.CommDialog;
import com.soldelix.core.utils.StringUtils;

class CancelAppointmentConfirmListener implements View.OnClickListener {
    final CancelAppointmentClickListener parent;
    private final CommDialog dialog;

    CancelAppointmentConfirmListener(CancelAppointmentClickListener parent, CommDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        if (StringUtils.isEqual(parent.adapter.pageType, "1")) {
            parent.adapter.fragment01.cancelOrder();
        }
        else if (StringUtils.isEqual(parent.adapter.pageType, "2")) {
            parent.adapter.fragment02.prepareOrderAction2();
        }
        
        dialog.dismiss();
    }

}
