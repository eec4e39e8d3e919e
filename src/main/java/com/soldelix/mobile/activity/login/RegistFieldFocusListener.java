/*
 * Focus handler for the registration verification-code field that switches its background between
 * a highlighted stroke on focus and a dark stroke on blur.
 */
package com.soldelix.mobile.activity.login;

import android.view.View;

import com.soldelix.mobile.R;

/**
 * 用户注册界面的验证码输入框添加焦点改变事件的监听处理类
 *
 * @see com.soldelix.mobile.activity.login.RegistMainActivity
 *
 */
class RegistFieldFocusListener implements View.OnFocusChangeListener {
    final RegistMainActivity activity;

    RegistFieldFocusListener(RegistMainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // Once code, username and password all hold text, restyling is skipped, so the highlighted
        // style the form watchers set for that case is kept.
        if(activity.vCodeInput.getText().length() > 0 && activity.usernameInput.getText().length() > 0 && activity.passwordInput.getText().length() > 0){
            return;
        }

        //判断获取焦点还是失去焦点（StateChange）
        if(hasFocus){
            //获得焦点
            activity.vCodeInput.setBackgroundResource(R.drawable.edit_top_bg_stroke);
            // Padding is reapplied after each background swap.
            activity.vCodeInput.setPadding(25, 0, 0, 0);

        }else{
            //失去焦点
            activity.vCodeInput.setBackgroundResource(R.drawable.edit_dark_bg_stroke);
            activity.vCodeInput.setPadding(25, 0, 0, 0);

        }
    }
}
