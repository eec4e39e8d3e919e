/*
 * Click listener that finishes the search activity it was given, whichever view it is attached to.
 */
package com.soldelix.mobile.activity.soldelix;

import android.view.View;

//关闭按钮
class CloseClickListener implements View.OnClickListener {
    final MyViolationSreachActivity activity;

    CloseClickListener(MyViolationSreachActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
