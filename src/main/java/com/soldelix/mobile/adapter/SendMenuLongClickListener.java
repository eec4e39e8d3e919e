/*
 * Long-press handler for sent messages: selects the message, fills the copy popup's standard menu
 * and shows it above the view.
 */
package com.soldelix.mobile.adapter;

import android.view.View;

import com.soldelix.mobile.model.bean.MsgSend;
import com.soldelix.mobile.utils.ScreenUtils;

class SendMenuLongClickListener implements View.OnLongClickListener {
    final MsgListAdapter2 adapter;
    private final MsgSend msg;

    SendMenuLongClickListener(MsgListAdapter2 adapter, MsgSend msg) {
        this.adapter = adapter;
        this.msg = msg;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.selectedMessage = msg;
        adapter.copyPopup.prepareMenu();

        int btnHeight = v.getHeight() + ScreenUtils.dip2px(adapter.activity, 40);
        // btnHeight serves as both offsets, so the popup also shifts right by the view's height
        // plus 40dp.
        adapter.copyPopup.showAsDropDown(v, btnHeight, -btnHeight);
        return true;
    }
}
