/*
 * Focus handler for the password-recovery verification-code field that gives it a highlighted
 * stroke on focus and a dark one on blur.
 */
package com.soldelix.mobile.activity.login;

import android.view.View;

import com.soldelix.mobile.R;

/**
 * 找回密码的验证码输入框添加焦点改变事件的监听处理类
 *
 *
 */
class RetrievePwdFocusListener implements View.OnFocusChangeListener {
    final RetrievePwdActivity activity;
    RetrievePwdFocusListener(RetrievePwdActivity activity){
        this.activity = activity;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only the code and username fields are checked here; once both hold text, focus changes
        // leave the code field's background unchanged.
        if(activity.vCodeEdit.getText().length() > 0 && activity.userNameEdit.getText().length() > 0){
            return;
        }

        //判断获取焦点还是失去焦点（StateChange）
        if(hasFocus){
            //获得焦点
            activity.vCodeEdit.setBackgroundResource(R.drawable.edit_top_bg_stroke);
            activity.vCodeEdit.setPadding(25, 0, 0, 0);

        }else{
            //失去焦点
            activity.vCodeEdit.setBackgroundResource(R.drawable.edit_dark_bg_stroke);
            activity.vCodeEdit.setPadding(25, 0, 0, 0);

        }
    }
}
