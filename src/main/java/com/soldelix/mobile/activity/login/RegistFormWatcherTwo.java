/*
 * Form text watcher whose reset rule keys on the password: each edit highlights every box when all
 * three fields hold text, and darkens the username box and code field when the password is empty.
 */
package com.soldelix.mobile.activity.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.soldelix.mobile.R;

/**
 * 输入框的监听器
 *
 */
class RegistFormWatcherTwo implements TextWatcher {
    final RegistMainActivity activity;

    RegistFormWatcherTwo(RegistMainActivity activity){
        this.activity = activity;
    }
    @Override
    public void afterTextChanged(Editable arg0) {

    }
    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if(activity.vCodeInput.getText().length() > 0 && activity.usernameInput.getText().length() > 0 && activity.passwordInput.getText().length() > 0){
            activity.vCodeInput.setBackgroundResource(R.drawable.edit_top_bg_stroke);
            activity.usernameLayout.setBackgroundResource(R.drawable.edit_top_bg_stroke);
            activity.passwordLayout.setBackgroundResource(R.drawable.edit_top_bg_stroke);
            activity.vCodeInput.setPadding(25, 0, 0, 0);
        }

        // Exclusive with the block above, which needs a password; the password box itself is not
        // touched here, so clearing the last password character leaves its current stroke.
        if(activity.passwordInput.getText().length()==0){
            activity.usernameLayout.setBackgroundResource(R.drawable.edit_dark_bg_stroke);
            activity.vCodeInput.setBackgroundResource(R.drawable.edit_dark_bg_stroke);
            activity.vCodeInput.setPadding(25, 0, 0, 0);
        }

    }
}
