/*
 * Opens MyBankCardListUI from the money screen through its stored context, without asking for a
 * result.
 */
package com.soldelix.mobile.activity.my;

import android.content.Intent;
import android.view.View;

class MyMoneyBankCardClickListener implements View.OnClickListener {
    final MyMoneyUI ui;

    MyMoneyBankCardClickListener(MyMoneyUI mymoneyui) {
        ui = mymoneyui;
    }

    @Override
    public void onClick(View view) {
        ui.mContext.startActivity(new Intent(ui.mContext, MyBankCardListUI.class));
    }
}
