/*
 * Closes the apply result dialog and then finishes the activity, leaving the apply screen.
 */
package com.soldelix.mobile.activity.my.merchant;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Dialog Close 事件
 */
class ApplyCloseListener implements OnClickListener {
   final MyMrechantApplyActivity activity;

    ApplyCloseListener(MyMrechantApplyActivity activity) {
        this.activity = activity;
    }

    public void onClick(View arg0) {
        // Dismissing first keeps the dialog from outliving the finishing activity.
        activity.resultDialog.dismiss();
        activity.finish();
    }
}
