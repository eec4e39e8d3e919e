/*
 * Checkbox listener for the registration terms that enables the submit button with the active tab
 * colour when checked, and disables it with a dark colour when unchecked.
 */
package com.soldelix.mobile.activity.login;

import android.widget.CompoundButton;

import com.soldelix.mobile.R;

/**
 *  根据复选框的勾选状态启用或禁用提交按钮
 *
 *
 */
class TermsCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RegistMainActivity activity;
    TermsCheckListener(RegistMainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        // The button's enabled state follows isChecked alone; no form fields are consulted.
        if(isChecked){
            activity.submitButton.setEnabled(true);
            activity.submitButton.setBackgroundResource(R.color.top_tab);
        }else{
            activity.submitButton.setEnabled(false);
            activity.submitButton.setBackgroundResource(R.color.bg_dark);
        }
    }
}
