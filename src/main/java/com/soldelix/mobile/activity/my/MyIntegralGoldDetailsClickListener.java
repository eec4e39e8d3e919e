/*
 * Opens MyIntegralGoldDetailsActivity from the gold screen with request code 1. Its return reaches
 * the gold screen's onActivityResult under that code.
 */
package com.soldelix.mobile.activity.my;

import android.content.Intent;
import android.view.View;

class MyIntegralGoldDetailsClickListener implements View.OnClickListener {
    final MyIntegralGoldActivity activity;

    MyIntegralGoldDetailsClickListener(MyIntegralGoldActivity myintegralgoldactivity) {
        activity = myintegralgoldactivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, MyIntegralGoldDetailsActivity.class);
        activity.startActivityForResult(intent, 1);
    }
}
