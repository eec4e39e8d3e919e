/*
 * Focus handler for the password-recovery username field: on focus it shows a delete icon at the
 * right end when the field holds text, and on blur it removes it; the username box is highlighted
 * or darkened unless both code and username are filled.
 */
package com.soldelix.mobile.activity.login;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.soldelix.mobile.R;

/**
 * 找回密码的用户名输入框添加焦点改变事件的监听处理类
 *
 * @see com.soldelix.mobile.activity.login.RetrievePwdActivity
 *
 */
class RetrievePwdUsernameFocusListener implements View.OnFocusChangeListener {
    final RetrievePwdActivity activity;
    RetrievePwdUsernameFocusListener(RetrievePwdActivity activity){
        this.activity = activity;
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Remains null for an empty field, so focusing an empty field clears any right-hand icon.
        Drawable drawable = null;
        if(activity.userNameEdit.getText().length() > 0){
            drawable = activity.getResources().getDrawable(R.drawable.icon_delete);
            drawable.setBounds(0, 0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
            // 这一步必须要做,否则不会显示.
        }

        // The shortcut checks only the code and username, not the password; e.g. with both filled
        // and the password empty, focus changes toggle the icon but leave the box's stroke as it
        // is.
        if(activity.vCodeEdit.getText().length() > 0 && activity.userNameEdit.getText().length() > 0){

                    if(!hasFocus){
                        activity.userNameEdit.setCompoundDrawables(null, null, null, null);
                    }else{
                        // 设置输入框里面图片位置
                        activity.userNameEdit.setCompoundDrawables(null, null, drawable, null);
                    }
                    return;
                }
                // 判断获取焦点还是失去焦点（StateChange）
                if (hasFocus) {
                    // 获得焦点
                    activity.userNameEdit.setCompoundDrawables(null, null, drawable, null);
                    activity.usernameLayout.setBackgroundResource(R.drawable.edit_top_bg_stroke);
                } else {
                    // 失去焦点
                    activity.userNameEdit.setCompoundDrawables(null, null, null, null);
                    activity.usernameLayout.setBackgroundResource(R.drawable.edit_dark_bg_stroke);
                }
    }
}
