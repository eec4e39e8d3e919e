/*
 * Focus handler for the registration password field: on focus it shows a delete icon at the
 * field's right end if the field holds text and highlights the password box; on blur it removes
 * the icon and darkens the box.
 */
package com.soldelix.mobile.activity.login;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.soldelix.mobile.R;

/**
 * 用户注册界面的密码输入框添加焦点改变事件的监听处理类
 * @see com.soldelix.mobile.activity.login.RegistMainActivity
 *
 */
class RegistPasswordFocusListener implements View.OnFocusChangeListener {
    final RegistMainActivity activity;

    RegistPasswordFocusListener(RegistMainActivity activity){
        this.activity = activity;

    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Stays null for an empty field, so gaining focus then clears the right-hand icon instead
        // of showing one.
        Drawable drawable = null;

        if(activity.passwordInput.getText().length() > 0){
            drawable = activity.getResources().getDrawable(R.drawable.icon_delete);
            // setCompoundDrawables draws only with bounds already set, so the icon gets its
            // intrinsic size here.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }

        //判断获取焦点还是失去焦点（StateChange）
        if(activity.vCodeInput.getText().length() > 0 && activity.usernameInput.getText().length() > 0 && activity.passwordInput.getText().length() > 0){

            // With all three fields filled, only the icon toggles and the box keeps its
            // highlighted stroke.
            if(!hasFocus){
                activity.passwordInput.setCompoundDrawables(null, null, null, null);

            }else{
                activity.passwordInput.setCompoundDrawables(null, null, drawable, null);

            }

            return;
        }

        if(hasFocus){
            //获得焦点

            activity.passwordInput.setCompoundDrawables(null, null, drawable, null);
            activity.passwordLayout.setBackgroundResource(R.drawable.edit_top_bg_stroke);

        }else{
            //失去焦点

            activity.passwordInput.setCompoundDrawables(null, null, null, null);
            activity.passwordLayout.setBackgroundResource(R.drawable.edit_dark_bg_stroke);
        }
    }
}
