/*
 * Focus handler for the registration username field, mirroring the password one: focus with text
 * shows a delete icon at the right end and highlights the username box, while blur removes the
 * icon and darkens the box.
 */
package com.soldelix.mobile.activity.login;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.soldelix.mobile.R;

/**
 * 用户注册界面的用户名输入框添加焦点改变事件的监听处理类
 *
 * @see com.soldelix.mobile.activity.login.RegistMainActivity
 *
 */
class RegistUsernameFocusListener implements View.OnFocusChangeListener {
    final RegistMainActivity activity;

    RegistUsernameFocusListener(RegistMainActivity activity){
        this.activity = activity;

    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Null when the field is empty; passing null to setCompoundDrawables removes the
        // right-hand icon.
        Drawable drawable = null;

        if(activity.usernameInput.getText().length() > 0){
            drawable = activity.getResources().getDrawable(R.drawable.icon_delete);
            // Bounds must be set before setCompoundDrawables or the icon is not drawn; the
            // intrinsic size keeps it unscaled.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }

        //判断获取焦点还是失去焦点（StateChange）
        if(activity.vCodeInput.getText().length() > 0 && activity.usernameInput.getText().length() > 0 && activity.passwordInput.getText().length() > 0){

            // When code, username and password all hold text, only the icon changes, and the box
            // background is left untouched before returning.
            if(!hasFocus){
                activity.usernameInput.setCompoundDrawables(null, null, null, null);

            }else{
                activity.usernameInput.setCompoundDrawables(null, null, drawable, null);
            }

            return;
        }

        if(hasFocus){
            //获得焦点

            activity.usernameInput.setCompoundDrawables(null, null, drawable, null);
            activity.usernameLayout.setBackgroundResource(R.drawable.edit_top_bg_stroke);

        }else{
            //失去焦点
            activity.usernameInput.setCompoundDrawables(null, null, null, null);
            activity.usernameLayout.setBackgroundResource(R.drawable.edit_dark_bg_stroke);
        }
    }
}
