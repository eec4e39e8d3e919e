/*
 * Long-press handler: stores the message as the adapter's selectedMessage, fills the copy popup's
 * standard menu, then shows it above the pressed view.
 */
package com.soldelix.mobile.adapter;

import android.view.View;

import com.soldelix.mobile.model.bean.MsgSend;
import com.soldelix.mobile.utils.ScreenUtils;

class BottomMenuLongClickListener implements View.OnLongClickListener {
    final MsgListAdapter2 adapter;
    private final MsgSend msg;

    BottomMenuLongClickListener(MsgListAdapter2 adapter, MsgSend msg) {
        this.adapter = adapter;
        this.msg = msg;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.selectedMessage = msg;
        adapter.copyPopup.prepareMenu();
        int btnHeight = v.getHeight() + ScreenUtils.dip2px(adapter.activity, 40);
        adapter.copyPopup.showAsDropDown(v, 0, -btnHeight);
        // Returning true consumes the long press, so no ordinary click fires after it.
        return true;
    }
}
