/*
 * Closes the member screen's select-car dialog without starting anything.
 */
package com.soldelix.mobile.activity.my;

import android.view.View;

class MyMemberDismissListener implements View.OnClickListener {
    final MyMemberUI1 ui;

    MyMemberDismissListener(MyMemberUI1 mymemberui) {
        ui = mymemberui;
    }
    
    @Override
    public void onClick(View view) {
        ui.selectCarDialog.dismiss();
    }
}
