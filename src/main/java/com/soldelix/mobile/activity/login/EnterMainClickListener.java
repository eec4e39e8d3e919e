/*
 * Click handler that opens the main screen from the login activity, using the same intent as the
 * other main-screen buttons.
 */
package com.soldelix.mobile.activity.login;

import android.content.Intent;
import android.view.View;

import com.soldelix.mobile.activity.MainActivity;

class EnterMainClickListener implements View.OnClickListener {
    final LoginMainActivity activity;
    EnterMainClickListener(LoginMainActivity loginMainActivity) {
        this.activity = loginMainActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.mContext, MainActivity.class);
        // CLEAR_TOP brings back an existing main-screen instance and drops the activities above
        // it, so the back stack gets no duplicate.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
