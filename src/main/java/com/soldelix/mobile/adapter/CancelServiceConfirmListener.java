/*
 * Confirm handler for the service-cancel dialog. It calls the matching fragment's cancel action
 * for page types "1" and "2" and does nothing for other types. It dismisses the dialog last in
 * every case.
 */
package com.soldelix.mobile.adapter;

import android.view.View;

import com.soldelix.core.utils.CommDialog;
import com.soldelix.core.utils.StringUtils;

class CancelServiceConfirmListener implements View.OnClickListener {
    final CancelServiceClickListener parent;
    private final CommDialog dialog;

    CancelServiceConfirmListener(CancelServiceClickListener parent, CommDialog dialog) {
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
