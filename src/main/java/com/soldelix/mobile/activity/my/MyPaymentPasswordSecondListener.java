/*
 * Middle step of changing the payment password. A completed entry in confirmDialog becomes
 * verifyCode; that dialog is closed and cleared, and resetDialog opens with createResetView for
 * the repeat entry. Cancel closes confirmDialog with a toast.
 */
package com.soldelix.mobile.activity.my;

import android.widget.Toast;

import com.soldelix.mobile.customView.setpassword.DialogWidget;
import com.soldelix.mobile.customView.setpassword.PayPasswordCallback;

class MyPaymentPasswordSecondListener implements PayPasswordCallback {
    final MyPaymentPasswordUI ui;

    MyPaymentPasswordSecondListener(MyPaymentPasswordUI mypaymentpasswordui) {
        ui = mypaymentpasswordui;
    }

    @Override
    public void onCancel() {
        ui.confirmDialog.dismiss();
        ui.confirmDialog = null;
        Toast.makeText(ui.getApplicationContext(), "修改被取消", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(String s) {
        ui.verifyCode = s;
        ui.confirmDialog.dismiss();
        ui.confirmDialog = null;
        ui.resetDialog = new DialogWidget(ui, ui.createResetView());
        ui.resetDialog.show();
    }
}
