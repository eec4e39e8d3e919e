/*
 * Opens MyChanceNumberActivity from the payment password screen through its stored context. No
 * result is requested and the current screen stays open.
 */
package com.soldelix.mobile.activity.my;

import android.content.Intent;
import android.view.View;

class MyPaymentChanceClickListener implements View.OnClickListener {

    final MyPaymentPasswordUI ui;

    MyPaymentChanceClickListener(MyPaymentPasswordUI mypaymentpasswordui) {
        ui = mypaymentpasswordui;
    }

    @Override
    public void onClick(View view) {
        ui.mContext.startActivity(new Intent(ui.mContext, MyChanceNumberActivity.class));
    }
}
