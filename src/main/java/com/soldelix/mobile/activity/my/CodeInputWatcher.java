package com.soldelix.mobile.activity.my;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the submit button of SafetyVerificationUI once a verification code is typed.
 */
class CodeInputWatcher implements TextWatcher {
	final SafetyVerificationUI ui;

	CodeInputWatcher(SafetyVerificationUI ui) {
		this.ui = ui;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * The button state follows the length alone: any character enables it, and deleting everything
	 * disables it again.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		ui.submitButton.setEnabled(s.length() > 0);
	}
}
