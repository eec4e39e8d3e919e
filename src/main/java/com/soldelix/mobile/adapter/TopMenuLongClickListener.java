/*
 * Long-press handler that selects the message and shows the copy popup above the view, filled by
 * prepareTopMenu instead of prepareMenu.
 */
package com.soldelix.mobile.adapter;

import android.view.View;

import com.soldelix.mobile.model.bean.MsgSend;
import com.soldelix.mobile.utils.ScreenUtils;

class TopMenuLongClickListener implements View.OnLongClickListener {
    final MsgListAdapter2 adapter;
    private final MsgSend msg;

    TopMenuLongClickListener(MsgListAdapter2 adapter, MsgSend msg) {
        this.adapter = adapter;
        this.msg = msg;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.selectedMessage = msg;
        adapter.copyPopup.prepareTopMenu();
        // A y offset of the view height plus 40dp places the popup's top 40dp above the view's
        // top.
        int btnHeight = v.getHeight() + ScreenUtils.dip2px(adapter.activity, 40);
        adapter.copyPopup.showAsDropDown(v, 0, -btnHeight);
        return true;
    }
}
