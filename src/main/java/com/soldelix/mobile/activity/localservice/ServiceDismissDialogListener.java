/*
 * Cancel-button handler for the membership prompt built by ServiceMemberSubscribeClickListener on
 * the service details screen; it closes the dialog and does nothing else.
 */
package com.soldelix.mobile.activity.localservice;

import android.view.View;

import com.soldelix.core.utils.CommDialog;

/**
 * 服务详情 - 取消开通会员
 */
class ServiceDismissDialogListener implements View.OnClickListener {
    final ServiceMemberSubscribeClickListener parent;
    private final CommDialog dialog;

    ServiceDismissDialogListener(ServiceMemberSubscribeClickListener parent, CommDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
