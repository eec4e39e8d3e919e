/*
 * Form text watcher whose reset rule keys on the verification code: each edit highlights every box
 * when all three fields hold text, and darkens the other boxes when the code is empty.
 */
package com.soldelix.mobile.activity.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.soldelix.mobile.R;

/**
 * 输入框的监听器
 *
 */
class RegistFormWatcherThree implements TextWatcher {
    final RegistMainActivity activity;

    RegistFormWatcherThree(RegistMainActivity activity){
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Same all-filled check as the other form watchers, giving every box the highlighted
        // stroke.
        if (activity.vCodeInput.getText().length() > 0 && activity.usernameInput.getText().length() > 0 && activity.passwordInput.getText().length() > 0) {
            activity.vCodeInput.setBackgroundResource(R.drawable.edit_top_bg_stroke);
            activity.usernameLayout.setBackgroundResource(R.drawable.edit_top_bg_stroke);
            activity.passwordLayout.setBackgroundResource(R.drawable.edit_top_bg_stroke);
            activity.vCodeInput.setPadding(25, 0, 0, 0);
        }
        // An empty code darkens the username and password boxes; the code field keeps its own
        // background and only has its padding reset.
        if (activity.vCodeInput.getText().length() == 0) {
            activity.usernameLayout.setBackgroundResource(R.drawable.edit_dark_bg_stroke);
            activity.passwordLayout.setBackgroundResource(R.drawable.edit_dark_bg_stroke);
            activity.vCodeInput.setPadding(25, 0, 0, 0);
        }
    }
}
