/*
 * Click handler that closes the dialog it was built with and then stores "0" under the "loginFlag"
 * setting through the login activity's context.
 */
package com.soldelix.mobile.activity.login;

import android.view.View;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.CommDialog;

class DialogDismissListener implements View.OnClickListener {

    final LoginMainActivity activity;
    private final CommDialog dialog;

    DialogDismissListener(LoginMainActivity activity, CommDialog dialog) {
       this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The flag is saved as a string, and only after the dialog has been dismissed.
        SettingsPrefs.getInstance(activity.mContext).setString("loginFlag", "0");
    }
}
