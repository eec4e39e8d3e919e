/*
 * Confirm handler for the password dialog on MyAccountSecurityActivity: it copies the typed text
 * into the activity's verifyCode and, if that is not empty, sends the password-check request and
 * closes the dialog.
 */
package com.soldelix.mobile.activity.my;

import android.view.View;
import android.widget.EditText;

import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;

class PasswordConfirmListener implements View.OnClickListener {
	final MyAccountSecurityActivity activity;
	private final EditText passwordInput;

	PasswordConfirmListener(MyAccountSecurityActivity activity, EditText passwordInput) {
		this.activity = activity;
		this.passwordInput = passwordInput;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.showProgress(false);
		activity.verifyCode = passwordInput.getText().toString();
		// An empty entry shows a toast and returns early, leaving the dialog open for another try.
		if (StringUtils.isEmpty(activity.verifyCode)) {
			TU.show(activity.mContext, "密码不能为空");
			return;
		}
		// Sends the password check before closing the dialog.
		activity.request(MyAccountSecurityActivity.REQUEST_CHECK_PASSWORD);
		activity.dialog.dismiss();
	}
}
