/*
 * Long-press handler that selects the message and shows the copy popup's standard menu above the
 * pressed view.
 */
package com.soldelix.mobile.adapter;

import android.view.View;

import com.soldelix.mobile.model.bean.MsgSend;
import com.soldelix.mobile.utils.ScreenUtils;

class BottomMenuLongClickListenerB implements View.OnLongClickListener {
    final MsgListAdapter2 adapter;
    private final MsgSend msg;

    BottomMenuLongClickListenerB(MsgListAdapter2 adapter, MsgSend msg) {
        this.adapter = adapter;
        this.msg = msg;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.selectedMessage = msg;
        adapter.copyPopup.prepareMenu();
        // A 100-px view with dip2px returning 80 gives 180, and the negative y offset lifts the
        // popup that far above the anchor's bottom edge.
        int btnHeight = v.getHeight() + ScreenUtils.dip2px(adapter.activity, 40);
        adapter.copyPopup.showAsDropDown(v, 0, -btnHeight);
        return true;
    }
}
