/*
 * Confirm-button handler for the membership prompt from MemberSubscribeClickListener; it opens
 * MyMemberUI1 from the merchant details activity and then closes the prompt.
 */
package com.soldelix.mobile.activity.localservice;

import android.content.Intent;
import android.view.View;

import com.soldelix.core.utils.CommDialog;
import com.soldelix.mobile.activity.my.MyMemberUI1;

/**
 * Listener - open member page
 */
class OpenMemberPageClickListener implements View.OnClickListener {
    final MemberSubscribeClickListener parent;
    private final CommDialog dialog;

    OpenMemberPageClickListener(MemberSubscribeClickListener parent, CommDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(
                parent.activity.mContext, MyMemberUI1.class);
        parent.activity.startActivity(intent);
        // Without this dismissal the prompt would still be over the merchant screen when the user
        // comes back.
        dialog.dismiss();
    }
}
