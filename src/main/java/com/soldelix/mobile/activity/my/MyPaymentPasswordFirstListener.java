package com.soldelix.mobile.activity.my;

import android.widget.Toast;

import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.mobile.customView.setpassword.PayPasswordCallback;

/**
 * Callback for the first step of changing the payment password.
 */
class MyPaymentPasswordFirstListener implements PayPasswordCallback {
    final MyPaymentPasswordUI ui;

    MyPaymentPasswordFirstListener(MyPaymentPasswordUI mypaymentpasswordui) {
        ui = mypaymentpasswordui;
    }

    @Override
    public void onCancel() {
        ui.editDialog.dismiss();
        ui.editDialog = null;
        Toast.makeText(ui.getApplicationContext(), "修改被取消", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(String s) {
        // Sends request 1 with a network check, then shows the loading dialog only if it went out.
        // The dialog is not closed here.
        ui.password = s;
        if (ui.requestWithNetworkCheck(1)) {
            LoadingDialogUtils.show(ui.mContext);
        }
    }
}
