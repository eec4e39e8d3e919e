/*
 * Opens MomentPersonalHomepageActivity for the message's recipient: the toCode of the bound
 * message becomes the userCode extra.
 */
package com.soldelix.mobile.adapter;

import android.content.Intent;
import android.view.View;

import com.soldelix.mobile.activity.discovery.MomentPersonalHomepageActivity;
import com.soldelix.mobile.model.bean.MsgSend;

/**
 * 打开他人的个人主页
 */
class OpenHomepageClickListener implements View.OnClickListener {
    final MsgListAdapter2 adapter;
    private final MsgSend msg;

    OpenHomepageClickListener(MsgListAdapter2 adapter, MsgSend msg) {
        this.adapter = adapter;
        this.msg = msg;
    }

    @Override
    public void onClick(View v) {
        // The message is captured when the row is bound, so each listener opens the homepage of
        // its own message's toCode.
        String to_code = msg.getToCode();
        Intent intent = new Intent(adapter.activity, MomentPersonalHomepageActivity.class);
        intent.putExtra("userCode", to_code);
        adapter.activity.startActivity(intent);
    }
}
