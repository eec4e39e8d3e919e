/*
 * First step of the wallet password entry on MyMainActivity. Cancel closes setPasswordDialog and
 * shows a short toast. A completed entry is kept in walletPassword, that dialog is closed and
 * cleared, and a new dialog built by buildResetPasswordView opens for the repeat entry.
 */
package com.soldelix.mobile.activity.my;

import android.widget.Toast;

import com.soldelix.mobile.customView.setpassword.DialogWidget;
import com.soldelix.mobile.customView.setpassword.PayPasswordCallback;

class MyMainPasswordListener implements PayPasswordCallback {
    final MyMainActivity activity;

    MyMainPasswordListener(MyMainActivity mymainactivity) {
        activity = mymainactivity;
    }

    @Override
    public void onCancel() {
        activity.setPasswordDialog.dismiss();
        activity.setPasswordDialog = null;
        Toast.makeText(activity.getApplicationContext(), "\u4EA4\u6613\u5DF2\u53D6\u6D88", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(String s) {
        activity.walletPassword = s;
        activity.setPasswordDialog.dismiss();
        activity.setPasswordDialog = null;
        activity.resetPasswordDialog = new DialogWidget(activity, activity.buildResetPasswordView());
        activity.resetPasswordDialog.show();
    }
}
