/*
 * Opens PicturePreviewUI for an image message, parsing the message's JSON content at click time to
 * get the image path.
 */
package com.soldelix.mobile.adapter;

import android.content.Intent;
import android.view.View;

import com.soldelix.mobile.activity.message.PicturePreviewUI;
import com.soldelix.mobile.model.bean.MsgContent;
import com.soldelix.mobile.model.bean.MsgSend;

class OpenPicturePreviewClickListener implements View.OnClickListener {
    final MsgListAdapter2 adapter;
    private final MsgSend msg;

    OpenPicturePreviewClickListener(MsgListAdapter2 adapter, MsgSend msg) {
        this.adapter = adapter;
        this.msg = msg;
    }

    @Override
    public void onClick(View v) {
        MsgContent content = adapter.parseJson(msg.getContent(), MsgContent.class);
        Intent intent = new Intent(adapter.activity, PicturePreviewUI.class);
        // The path gets &org=1 appended, for example "a.jpg?id=7" becomes "a.jpg?id=7&org=1".
        // img_from true sets this apart from the URL listener, which sends false.
        intent.putExtra("img_url", content.getImgPath() + "&org=1");
        intent.putExtra("img_from", true);
        adapter.activity.startActivity(intent);
    }
}
