/*
 * Long-press handler that selects the message, fills the copy popup's standard menu and shows it
 * above the pressed view, shifted 40dp to the right.
 */
package com.soldelix.mobile.adapter;

import android.view.View;

import com.soldelix.mobile.model.bean.MsgSend;
import com.soldelix.mobile.utils.ScreenUtils;

class OffsetMenuLongClickListener implements View.OnLongClickListener {
    final MsgListAdapter2 adapter;
    private final MsgSend msg;

    OffsetMenuLongClickListener(MsgListAdapter2 adapter, MsgSend msg) {
        this.adapter = adapter;
        this.msg = msg;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.selectedMessage = msg;
        adapter.copyPopup.prepareMenu();
        int yoffset = v.getHeight() + ScreenUtils.dip2px(adapter.activity, 40);
        // This uses the same 40dp as the vertical margin; a positive x moves the popup right of
        // the anchor's left edge.
        int xoffset = ScreenUtils.dip2px(adapter.activity, 40);
        adapter.copyPopup.showAsDropDown(v, xoffset, -yoffset);
        return true;
    }
}
