/*
 * Click listener that closes the dialog it was given, then stores "0" under the "loginFlag"
 * preference for the activity's context.
 */
package com.soldelix.mobile.activity.soldelix;

import android.view.View;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.CommDialog;

class LogoutClickListener implements View.OnClickListener {
    final MyViolationSreachActivity activity;
    private final CommDialog dialog;

    LogoutClickListener(MyViolationSreachActivity activity, CommDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View arg0) {
        dialog.dismiss();
        SettingsPrefs.getInstance(activity.mContext).setString("loginFlag", "0");
    }
}
