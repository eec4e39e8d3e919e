/*
 * Last step of changing the payment password. The repeat entry is stored in authCode and compared
 * with verifyCode from the second step.
 */
package com.soldelix.mobile.activity.my;

import android.widget.Toast;

import com.soldelix.mobile.customView.setpassword.PayPasswordCallback;

class MyPaymentPasswordThirdListener implements PayPasswordCallback {
    final MyPaymentPasswordUI ui;

    MyPaymentPasswordThirdListener(MyPaymentPasswordUI mypaymentpasswordui) {
        ui = mypaymentpasswordui;
    }

    @Override
    public void onCancel() {
        ui.resetDialog.dismiss();
        ui.resetDialog = null;
        Toast.makeText(ui.getApplicationContext(), "修改被取消", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(String s) {
        ui.authCode = s;
        // A match sends request 2 through requestWithNetworkCheck, and a mismatch shows a toast
        // saying the two passwords do not match. resetDialog is not closed here in either case.
        if (ui.authCode.equals(ui.verifyCode))
            ui.requestWithNetworkCheck(2);
        else
            Toast.makeText(ui.mContext, "两次密码不一致", Toast.LENGTH_LONG).show();
    }
}
