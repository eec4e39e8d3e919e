/*
 * Handles clicks on the order menu. Every click closes choosePopup, and only the choose_album item
 * goes on to a confirm dialog whose positive button calls the activity's requestRefund.
 */
package com.soldelix.mobile.activity.soldelix.illegal;

import android.view.View;

import com.soldelix.core.utils.CommDialog;
import com.soldelix.mobile.R;

/**
 * 订单菜单（右上角更多）："删除订单"，确认后删除
 */
class MyWzIllegalPayDeleteClickListener implements View.OnClickListener {

    final MyWzIllegalPayActivity activity;

    MyWzIllegalPayDeleteClickListener(MyWzIllegalPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.choosePopup.dismiss();
        if (v.getId() != R.id.choose_album) {
            return;
        }
        // Final so both button listeners can dismiss this same dialog.
        final CommDialog dialog = new CommDialog(activity.mContext);
        dialog.setMessage("确定删除该订单吗？");
        dialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closed first, then the activity's request runs.
                dialog.dismiss();
                activity.requestRefund();
            }
        });
        dialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
