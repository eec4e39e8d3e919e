/*
 * Popup delete action: drops the selected message from the adapter's list, closes the popup,
 * redraws, then reports the message id through callback.onCodeAction.
 */
package com.soldelix.mobile.adapter;

import android.view.View;

class DeleteMsgClickListener2 implements View.OnClickListener {
    final MsgListAdapter2 adapter;

    DeleteMsgClickListener2(MsgListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.messages.remove(adapter.selectedMessage);
        adapter.copyPopup.dismiss();
        adapter.notifyDataSetChanged();
        adapter.callback.onCodeAction(adapter.selectedMessage.getMsgId());
    }
}
