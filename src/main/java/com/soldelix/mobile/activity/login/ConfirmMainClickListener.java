/*
 * Click handler that sends the user from the login screen to the main screen, launching it from
 * the login activity's context.
 */
package com.soldelix.mobile.activity.login;

import android.content.Intent;
import android.view.View;

import com.soldelix.mobile.activity.MainActivity;

class ConfirmMainClickListener implements View.OnClickListener {
    final LoginMainActivity activity;
    ConfirmMainClickListener(LoginMainActivity loginMainActivity) {
        this.activity = loginMainActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.mContext, MainActivity.class);
        // CLEAR_TOP reuses an existing main-screen instance and finishes whatever sits above it,
        // instead of stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
