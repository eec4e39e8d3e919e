/*
 * Long-press handler that selects the message and shows the copy popup's standard menu above the
 * view, shifted right by 40dp.
 */
package com.soldelix.mobile.adapter;

import android.view.View;

import com.soldelix.mobile.model.bean.MsgSend;
import com.soldelix.mobile.utils.ScreenUtils;

class OffsetMenuLongClickListenerB implements View.OnLongClickListener {
    final MsgListAdapter2 adapter;
    private final MsgSend msg;

    OffsetMenuLongClickListenerB(MsgListAdapter2 adapter, MsgSend msg) {
        this.adapter = adapter;
        this.msg = msg;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.selectedMessage = msg;
        adapter.copyPopup.prepareMenu();
        // For example, a 100-px view with dip2px giving 80 yields 180, which lifts the popup's top
        // 80 px above the view's top.
        int yoffset = v.getHeight() + ScreenUtils.dip2px(adapter.activity, 40);
        int xoffset = ScreenUtils.dip2px(adapter.activity, 40);
        adapter.copyPopup.showAsDropDown(v, xoffset, -yoffset);
        return true;
    }
}
