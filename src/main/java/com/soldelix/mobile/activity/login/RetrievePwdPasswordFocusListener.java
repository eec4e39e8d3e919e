/*
 * Focus handler for the password-recovery password field: on focus it shows a delete icon at the
 * right end when the field holds text and highlights the box; on blur it removes the icon and
 * darkens the box.
 */
package com.soldelix.mobile.activity.login;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.soldelix.mobile.R;

/**
 * 找回密码的输入密码输入框添加焦点改变事件的监听处理类
 *
 * @see com.soldelix.mobile.activity.login.RetrievePwdActivity
 *
 */
class RetrievePwdPasswordFocusListener implements View.OnFocusChangeListener {
    final RetrievePwdActivity activity;
    RetrievePwdPasswordFocusListener(RetrievePwdActivity activity){
        this.activity = activity;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Drawable drawable = null;
        // No all-filled shortcut follows, unlike in the other focus handlers, so the box restyles
        // on every focus change.
        if (activity.passwordEdit.getText().length() > 0) {
            drawable = activity.getResources().getDrawable(R.drawable.icon_delete);
            // Without bounds, setCompoundDrawables shows nothing.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
        }

        // 判断获取焦点还是失去焦点（StateChange）
        if (hasFocus) {
            // 获得焦点
            activity.passwordEdit.setCompoundDrawables(null, null, drawable, null);
            activity.passwordLayout.setBackgroundResource(R.drawable.edit_top_bg_stroke);

        } else {
            // 失去焦点
            activity.passwordEdit.setCompoundDrawables(null, null, null, null);
            activity.passwordLayout.setBackgroundResource(R.drawable.edit_dark_bg_stroke);

        }
    }
}
