/*
 * Plays a sent voice message from its local msgUri with the send-side animation on voiceView, then
 * sets the adapter's shared isMineSide flag to false.
 */
package com.soldelix.mobile.adapter;

import android.view.View;

import com.soldelix.mobile.R;
import com.soldelix.mobile.model.bean.MsgSend;

class SendVoiceClickListener implements View.OnClickListener {
    final MsgListAdapter2 adapter;
    private final MsgViewHolder2 holder;
    private final MsgSend msg;

    SendVoiceClickListener(MsgListAdapter2 adapter, MsgViewHolder2 holder, MsgSend msg) {
        this.adapter = adapter;
        this.holder = holder;
        this.msg = msg;
    }

    @Override
    public void onClick(View v) {
        adapter.playVoiceAnim(holder.voiceView, msg.getMsgUri(), R.drawable.send_voice_volume, "send");
        adapter.isMineSide = false;
    }
}
