/*
 * Confirm-button handler for the prompt from ServiceMemberSubscribeClickListener; it opens
 * MyMemberUI1 from the service details activity and then closes the prompt.
 */
package com.soldelix.mobile.activity.localservice;

import android.content.Intent;
import android.view.View;

import com.soldelix.core.utils.CommDialog;
import com.soldelix.mobile.activity.my.MyMemberUI1;

/**
 * 服务详情 - 开通会员跳转到会员页面
 */
class ServiceOpenMemberPageListener implements View.OnClickListener {
    final ServiceMemberSubscribeClickListener parent;
    private final CommDialog dialog;

    ServiceOpenMemberPageListener(ServiceMemberSubscribeClickListener parent, CommDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(
                parent.activity.mContext, MyMemberUI1.class);
        parent.activity.startActivity(intent);
        // The prompt is dismissed here because the confirm handler is given the dialog to close.
        dialog.dismiss();
    }
}
