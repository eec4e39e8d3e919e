/*
 * Restyles the retrieve-password fields as the SMS code changes. When both the code and phone
 * fields hold text, the code box and username layout get the highlighted background. When the code
 * field is empty, the username layout turns dark.
 */
package com.soldelix.mobile.activity.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.soldelix.mobile.R;

class VCodeTextWatcher implements TextWatcher {
    final RetrievePwdActivity activity;

    VCodeTextWatcher(RetrievePwdActivity retrievePwdActivity) {
        this.activity = retrievePwdActivity;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (this.activity.vCodeEdit.getText().length() > 0 && this.activity.userNameEdit.getText().length() > 0) {
            this.activity.vCodeEdit.setBackgroundResource(R.drawable.edit_top_bg_stroke);
            this.activity.usernameLayout.setBackgroundResource(R.drawable.edit_top_bg_stroke);
            // Padding is set again after each background change because setting a background can
            // replace a view's padding.
            this.activity.vCodeEdit.setPadding(25, 0, 0, 0);
        }
        // This check is independent of the one above, so clearing the code always darkens the
        // username layout whatever the phone field holds.
        if (this.activity.vCodeEdit.getText().length() == 0) {
            this.activity.usernameLayout.setBackgroundResource(R.drawable.edit_dark_bg_stroke);
            this.activity.vCodeEdit.setPadding(25, 0, 0, 0);
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
    }
}
