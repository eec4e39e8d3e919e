/*
 * Second password entry for the wallet password change: checks the entry against the first one
 * and, when the two match, sends request 2.
 */
package com.soldelix.mobile.activity.my;

import android.widget.Toast;

import com.soldelix.mobile.customView.setpassword.PayPasswordCallback;

class SafetyConfirmPasswordCallback implements PayPasswordCallback {
    /**
     * verifyDialog is the dialog that SafetyPasswordCallback opens after the first entry.
     */
    final SafetyVerificationUI ui;

    SafetyConfirmPasswordCallback(SafetyVerificationUI ui) {
        this.ui = ui;
    }

    public void onCancel() {
        this.ui.verifyDialog.dismiss();
        // Clearing the field lets a later first entry create a fresh verification dialog.
        this.ui.verifyDialog = null;
        Toast.makeText(this.ui.getApplicationContext(), "修改被取消", Toast.LENGTH_SHORT).show();
    }

    /**
     * The confirmation proceeds to requestIfOnline(2) only if the entry equals walletId.
     */
    public void onComplete(String password) {
        // The entry is stored in accountNo, and walletId holds the first entry saved by
        // SafetyPasswordCallback.
        this.ui.accountNo = password;
        if (this.ui.accountNo.equals(this.ui.walletId)) {
            this.ui.requestIfOnline(2);
        } else {
            // On a mismatch, nothing here dismisses verifyDialog.
            Toast.makeText(this.ui.mContext, "两次密码不一致", Toast.LENGTH_LONG).show();
        }
    }
}
