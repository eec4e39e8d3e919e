/*
 * Restyles the login password field as it gains or loses focus: the highlighted background and
 * first icon on focus, and the dark background and second icon when focus leaves.
 */
package com.soldelix.mobile.activity.login;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.soldelix.mobile.R;

class PasswordFocusListener implements View.OnFocusChangeListener {
    final LoginMainActivity activity;

    PasswordFocusListener(LoginMainActivity loginMainActivity) {
        this.activity = loginMainActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Once both username and password hold text, focus changes leave the current styling as it
        // is.
        if (activity.usernameEdit.getText().length() > 0 && activity.passwordEdit.getText().length() > 0) {
            return;
        }
        Drawable drawable;
        if (hasFocus) {
            activity.passwordEdit.setBackgroundResource(R.drawable.edit_top_bg_stroke);
            drawable = activity.getResources().getDrawable(R.drawable.icon_login_password);
            // setCompoundDrawables draws using the drawable's own bounds. They are set to its
            // intrinsic size first, or the icon would be drawn with no size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            activity.passwordEdit.setCompoundDrawables(drawable, null, null, null);
            return;
        }
        // Focus lost: the same steps run with the dark background and the second icon.
        activity.passwordEdit.setBackgroundResource(R.drawable.edit_dark_bg_stroke);
        drawable = activity.getResources().getDrawable(R.drawable.icon_login_password2);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        activity.passwordEdit.setCompoundDrawables(drawable, null, null, null);
    }
}
