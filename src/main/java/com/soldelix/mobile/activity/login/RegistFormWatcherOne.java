/*
 * Text watcher on the registration form: after each edit it restyles the code field and the
 * username and password boxes, based on which of the three fields hold text.
 */
package com.soldelix.mobile.activity.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.soldelix.mobile.R;

/**
 * 输入框的监听器
 *
 */
class RegistFormWatcherOne implements TextWatcher {
    final RegistMainActivity activity;
    RegistFormWatcherOne(RegistMainActivity activity){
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
        // All three filled: every box turns highlighted, e.g. typing the first character into the
        // last empty field highlights the whole form.
        if (activity.vCodeInput.getText().length() > 0
                && activity.usernameInput.getText().length() > 0
                && activity.passwordInput.getText().length() > 0) {
            activity.vCodeInput.setBackgroundResource(R.drawable.edit_top_bg_stroke);
            activity.usernameLayout.setBackgroundResource(R.drawable.edit_top_bg_stroke);
            activity.passwordLayout.setBackgroundResource(R.drawable.edit_top_bg_stroke);
            activity.vCodeInput.setPadding(25, 0, 0, 0);
        }

        // Cannot overlap the check above, which needs a username; an empty username darkens the
        // password box and code field only.
        if (activity.usernameInput.getText().length() == 0) {
            activity.passwordLayout.setBackgroundResource(R.drawable.edit_dark_bg_stroke);
            activity.vCodeInput.setBackgroundResource(R.drawable.edit_dark_bg_stroke);
            activity.vCodeInput.setPadding(25, 0, 0, 0);
        }
    }
}
