/*
 * On confirmation, completes the order through whichever fragment matches the adapter's page type.
 * Unlike the cancel flows it also covers page type "3", and it closes the dialog after the call
 * whatever the type.
 */
package com.soldelix.mobile.adapter;

import android.view.View;

import com.soldelix.core.utils.CommDialog;
import com.soldelix.core.utils.StringUtils;

class PayCompleteConfirmListener implements View.OnClickListener {
    final PayCompleteClickListener parent;
    private final CommDialog dialog;

    PayCompleteConfirmListener(PayCompleteClickListener parent, CommDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        if (StringUtils.isEqual(parent.adapter.pageType, "1")) {
            parent.adapter.fragment01.finishOrder();
        }
        else if (StringUtils.isEqual(parent.adapter.pageType, "2")) {
            parent.adapter.fragment02.prepareOrderAction4();
        }
        else if (StringUtils.isEqual(parent.adapter.pageType, "3")) {
            parent.adapter.fragment03.prepareOrderAction4();
        }
        
        dialog.dismiss();
    }

}
