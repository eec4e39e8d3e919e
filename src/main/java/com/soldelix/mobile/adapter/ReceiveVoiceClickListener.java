/*
 * Plays a received voice message and marks it as heard. It picks a local file when one exists,
 * starts the receive-side animation, writes the read flag to the message database and removes the
 * unread marker from the row.
 */
package com.soldelix.mobile.adapter;

import android.view.View;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.message.msgdb.MsgSQLiteDatebase;
import com.soldelix.mobile.model.bean.MsgContent;
import com.soldelix.mobile.model.bean.MsgSend;

class ReceiveVoiceClickListener implements View.OnClickListener {
    final MsgListAdapter2 adapter;
    private final MsgSend msg;
    private final MsgViewHolder2 holder;

    ReceiveVoiceClickListener(MsgListAdapter2 adapter, MsgSend msg, MsgViewHolder2 holder) {
        this.adapter = adapter;
        this.msg = msg;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // 播放动画
        MsgContent content = adapter.parseJson(msg.getContent(), MsgContent.class);
        String msgUri = msg.getMsgUri();
        String voice_path;
        // A local copy at msgUri wins; otherwise the remote speechPath from the parsed JSON
        // content is played.
        if (adapter.fileExists(msgUri)) {
            voice_path = msgUri;
        } else {
            voice_path = content.getSpeechPath();
        }
        adapter.playVoiceAnim(holder.voiceAnimView, voice_path, R.drawable.rece_voice_volume, "rece");
        // 修改消息未读状态
        MsgSQLiteDatebase dateutil = new MsgSQLiteDatebase(adapter.activity);
        String userCode = SettingsPrefs.getInstance(adapter.activity).getString("USER_CODE");
        // The read flag is stored under the current user's USER_CODE setting with the value "1".
        dateutil.updateVoiceRead(msg.getMsgId(), userCode, "1");
        // 语音播放过后隐藏原点
        holder.durationView.setCompoundDrawables(null, null, null, null);
        // SendVoiceClickListener sets this shared flag to false.
        adapter.isMineSide = true;
    }
}
