/*
 * Watches the login username field. On each change it copies the text into the activity's username
 * and clears the password once the username is empty. It then asks the activity to reload the head
 * image.
 */
package com.soldelix.mobile.activity.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;

class LoginInputWatcher implements TextWatcher {
    final LoginMainActivity activity;

    LoginInputWatcher(LoginMainActivity loginMainActivity) {
        this.activity = loginMainActivity;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.username = activity.usernameEdit.getText().toString();
        if (StringUtils.isEmpty(activity.username)) {
            activity.passwordEdit.setText("");
        }
        // This runs on every keystroke, including the one that empties the field.
        activity.loadHeadImage();
        LogUtils.debug("info", "isEmpty isgoing = ");
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
    }
}
