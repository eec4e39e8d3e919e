/*
 * Click handler that skips login and opens the main screen from the login activity.
 */
package com.soldelix.mobile.activity.login;

import android.content.Intent;
import android.view.View;

import com.soldelix.mobile.activity.MainActivity;

class SkipLoginClickListener implements View.OnClickListener {
    final LoginMainActivity activity;

    SkipLoginClickListener(LoginMainActivity loginMainActivity) {
        this.activity = loginMainActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.mContext, MainActivity.class);
        // CLEAR_TOP reuses an existing main-screen instance and finishes anything above it, so the
        // back stack gets no duplicate.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
