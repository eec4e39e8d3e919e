/*
 * Popup delete action that removes the selected message, closes the popup, redraws and reports the
 * id.
 */
package com.soldelix.mobile.adapter;

import android.view.View;

class DeleteMsgMenuClickListener implements View.OnClickListener {
    final MsgListAdapter2 adapter;

    DeleteMsgMenuClickListener(MsgListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.messages.remove(adapter.selectedMessage);
        adapter.copyPopup.dismiss();
        adapter.notifyDataSetChanged();
        // selectedMessage still holds the removed message, so its id is available; a long press
        // must have set it first.
        adapter.callback.onCodeAction(adapter.selectedMessage.getMsgId());
    }
}
