/*
 * Long-press handler that selects the message and shows the copy popup's standard menu above the
 * pressed view.
 */
package com.soldelix.mobile.adapter;

import android.view.View;

import com.soldelix.mobile.model.bean.MsgSend;
import com.soldelix.mobile.utils.ScreenUtils;

class BottomMenuLongClickListenerC implements View.OnLongClickListener {
    final MsgListAdapter2 adapter;
    private final MsgSend msg;

    BottomMenuLongClickListenerC(MsgListAdapter2 adapter, MsgSend msg) {
        this.adapter = adapter;
        this.msg = msg;
    }

    @Override
    public boolean onLongClick(View v) {
        // This is set before the popup opens because its delete actions act on the adapter's
        // selectedMessage.
        adapter.selectedMessage = msg;
        adapter.copyPopup.prepareMenu();
        int btnHeight = v.getHeight() + ScreenUtils.dip2px(adapter.activity, 40);
        adapter.copyPopup.showAsDropDown(v, 0, -btnHeight);
        return true;
    }
}
