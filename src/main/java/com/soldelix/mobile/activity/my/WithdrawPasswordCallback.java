/*
 * Answers the withdrawal password dialog on MyWithdrawalsUI. Either outcome dismisses payDialog
 * and clears it; completion stores the password and starts the withdrawal request.
 */
package com.soldelix.mobile.activity.my;

import android.widget.Toast;

import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.mobile.customView.setpassword.ItemPayPasswordCallback;

class WithdrawPasswordCallback implements ItemPayPasswordCallback {
    final MyWithdrawalsUI ui;

    WithdrawPasswordCallback(MyWithdrawalsUI ui) {
        this.ui = ui;
    }

    public void onCancel() {
        this.ui.payDialog.dismiss();
        this.ui.payDialog = null;
        Toast.makeText(this.ui.getApplicationContext(), "提现被取消", Toast.LENGTH_SHORT).show();
    }

    public void onComplete(String password) {
        // The password is kept in remark, and it must be set before requestWithdraw runs.
        this.ui.remark = password;
        this.ui.payDialog.dismiss();
        this.ui.payDialog = null;
        this.ui.requestWithdraw();
        // The loading dialog appears after the request call has started.
        LoadingDialogUtils.show(this.ui);
    }
}
