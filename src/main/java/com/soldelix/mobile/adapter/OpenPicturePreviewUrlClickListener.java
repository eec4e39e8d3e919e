/*
 * Opens PicturePreviewUI for a ready image URL captured at construction. The URL is passed
 * unchanged with img_from false, unlike OpenPicturePreviewClickListener, which parses message
 * content and sends true.
 */
package com.soldelix.mobile.adapter;

import android.content.Intent;
import android.view.View;

import com.soldelix.mobile.activity.message.PicturePreviewUI;

class OpenPicturePreviewUrlClickListener implements View.OnClickListener {
    final MsgListAdapter2 adapter;
    private final String url;

    OpenPicturePreviewUrlClickListener(MsgListAdapter2 adapter, String url) {
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, PicturePreviewUI.class);
        intent.putExtra("img_url", url);
        intent.putExtra("img_from", false);
        adapter.activity.startActivity(intent);
    }
}
