/*
 * Cancel handler for the field editor. It finishes MyInfroModifiActivity with result code 2, which
 * the caller can tell apart from the save result 1.
 */
package com.soldelix.mobile.activity.my;

import android.view.View;

class MyInfroModifiCancelListener implements View.OnClickListener {
    final MyInfroModifiActivity activity;

    MyInfroModifiCancelListener(MyInfroModifiActivity myinfromodifiactivity) {
        activity = myinfromodifiactivity;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(2);
        activity.finish();
    }
}
