/*
 * Shows or hides the main screen's left new-message indicator according to the NEWMSG boolean in
 * each broadcast it receives.
 */
package com.soldelix.mobile.activity.soldelix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/** 接收决定左侧消息提示是否显示的广播 */
class MsgVisibilityReceiver extends BroadcastReceiver {

    final SoldeLixMainActivity activity;

    MsgVisibilityReceiver(SoldeLixMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing NEWMSG extra counts as false and hides the indicator.
        boolean isShow = intent.getBooleanExtra("NEWMSG", false);
        if (isShow) {
            activity.setLeftMsgVisibility(View.VISIBLE);
        } else {
            activity.setLeftMsgVisibility(View.GONE);
        }
    }
}
