/*
 * Answers the payment password dialog on MoneyPayActivity. Either outcome dismisses payDialog and
 * clears the field; completion stores the password and starts the payment request.
 */
package com.soldelix.mobile.activity.my;

import android.widget.Toast;

import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.mobile.customView.setpassword.ItemPayPasswordCallback;

 class MoneyPasswordCallback implements ItemPayPasswordCallback {
    final MoneyPayActivity activity;

    MoneyPasswordCallback(MoneyPayActivity activity) {
        this.activity = activity;
    }

    public void onCancel() {
        this.activity.payDialog.dismiss();
        // Nulling the field after dismiss lets the activity tell whether a dialog is still open.
        this.activity.payDialog = null;
        Toast.makeText(this.activity.getApplicationContext(), "支付取消", Toast.LENGTH_SHORT).show();
    }

    public void onComplete(String password) {
        // The password must be stored before requestPay, which runs next.
        this.activity.payPassword = password;
        this.activity.payDialog.dismiss();
        this.activity.payDialog = null;
        this.activity.requestPay();
        // The loading dialog is shown after the request call, not before it.
        LoadingDialogUtils.show(this.activity);
    }
}
