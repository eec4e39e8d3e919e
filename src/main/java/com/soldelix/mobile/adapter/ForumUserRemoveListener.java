/*
 * Asks for a yes/no confirmation before removing a member. The dialog is built fresh on each tap,
 * and only its confirm button acts: it hands the member id and the dialog to
 * RemoveConfirmListener.
 */
package com.soldelix.mobile.adapter;

import android.view.View;

import com.soldelix.core.utils.CommDialog;
import com.soldelix.mobile.model.response.ForumUserListResponse;

class ForumUserRemoveListener implements View.OnClickListener {
    private final ForumUserListResponse response;
    final ForumUserListAdapter adapter;

    ForumUserRemoveListener(final ForumUserListAdapter adapter, final ForumUserListResponse response) {    
		this.adapter = adapter;
        this.response = response;
    }

    public void onClick(View view) {
    	// The member id is read at tap time from the response captured when the row was bound.
    	String mid = response.getMid();
		final CommDialog dialog = new CommDialog(adapter.activity);
		dialog.setConfirmText("是");
		dialog.setCancelText("否");
		dialog.setCloseable(false);
		dialog.setContent("确定要将该成员删除吗？");
		dialog.setOnConfirmListener(new RemoveConfirmListener(this, mid, dialog));
		dialog.show();
	}
}
