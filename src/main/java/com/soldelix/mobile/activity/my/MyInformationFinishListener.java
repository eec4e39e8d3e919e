/*
 * Closes the profile screen by finishing MyInformationActivity, without saving anything or setting
 * a result.
 */
package com.soldelix.mobile.activity.my;

import android.view.View;

class MyInformationFinishListener implements View.OnClickListener {
    final MyInformationActivity activity;

    MyInformationFinishListener(MyInformationActivity myinformationactivity) {
        activity = myinformationactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
