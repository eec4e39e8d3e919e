/*
 * Retry tap: hands the message bound at construction to the adapter's callback through
 * onMsgAction; the resend itself is up to that callback.
 */
package com.soldelix.mobile.adapter;

import android.view.View;

import com.soldelix.mobile.model.bean.MsgSend;

class ResendClickListener implements View.OnClickListener {
    final MsgListAdapter2 adapter;
    private final MsgSend msg;

    ResendClickListener(MsgListAdapter2 adapter, MsgSend msg) {
        this.adapter = adapter;
        this.msg = msg;
    }

    @Override
    public void onClick(View v) {
        adapter.callback.onMsgAction(msg);
    }
}
