/*
 * Second step of the wallet password entry. The value typed in resetPasswordDialog is stored and
 * compared with walletPassword from the first step.
 */
package com.soldelix.mobile.activity.my;

import android.widget.Toast;

import com.soldelix.mobile.customView.setpassword.PayPasswordCallback;

class MyMainPaymentPasswordListener implements PayPasswordCallback {
    final MyMainActivity activity;

    MyMainPaymentPasswordListener(MyMainActivity mymainactivity) {
        activity = mymainactivity;
    }

    @Override
    public void onCancel() {
        activity.resetPasswordDialog.dismiss();
        activity.resetPasswordDialog = null;
        Toast.makeText(activity.getApplicationContext(), "\u4EA4\u6613\u5DF2\u53D6\u6D88",  Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(String s) {
        activity.walletSecondPassword = s;
        // Only an exact, case-sensitive match calls requestWalletOperation, and a mismatch shows a
        // long toast. In both cases the dialog is then dismissed and cleared, and no new dialog
        // opens here.
        if (activity.walletSecondPassword.equals(activity.walletPassword)) {
            activity.requestWalletOperation();
        } else {
            Toast.makeText(activity.mContext, "\u4E24\u6B21\u5BC6\u7801\u4E0D\u4E00\u81F4", Toast.LENGTH_LONG).show();
        }
        activity.resetPasswordDialog.dismiss();
        activity.resetPasswordDialog = null;
    }
}
