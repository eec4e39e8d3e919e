/*
 * Opens MomentPersonalHomepageActivity for the adapter's userCode.
 */
package com.soldelix.mobile.adapter;

import android.content.Intent;
import android.view.View;

import com.soldelix.mobile.activity.discovery.MomentPersonalHomepageActivity;

/**
 * 打开用户的个人主页
 */
class OpenUserHomepageClickListener implements View.OnClickListener {
    final MsgListAdapter2 adapter;

    OpenUserHomepageClickListener(MsgListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, MomentPersonalHomepageActivity.class);
        // userCode is read from the adapter at click time, not captured at construction, so a
        // later change to adapter.userCode is what gets opened.
        intent.putExtra("userCode", adapter.userCode);
        adapter.activity.startActivity(intent);
    }
}
