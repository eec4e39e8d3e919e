package com.soldelix.mobile.adapter;

import android.view.View;

import com.soldelix.core.utils.CommDialog;

/**
 * Confirm button of the removal dialog. It kicks the member out (the activity's changeRole sends
 * the kick-out request) with the member id, then closes the dialog.
 */
class RemoveConfirmListener implements View.OnClickListener {
    private final String mid;
    private final CommDialog dialog;
    final ForumUserRemoveListener adapter;

    RemoveConfirmListener(final ForumUserRemoveListener adapter, String mid, final CommDialog dialog) {    
		this.adapter = adapter;
		this.mid = mid;
        this.dialog = dialog;
    }

    public void onClick(View view) {
    	adapter.adapter.activity.changeRole(mid);
    	dialog.dismiss();
	}
}
