/*
 * Bridges the pay-password input to MyBankCardListUI: completion stores the password on the UI and
 * starts verification, while cancel dismisses the dialog and drops the UI's reference to it.
 */
package com.soldelix.mobile.activity.my;

import com.soldelix.mobile.customView.setpassword.PayPasswordCallback;

class PasswordInputCallback implements PayPasswordCallback {
	final MyBankCardListUI ui;

	PasswordInputCallback(MyBankCardListUI bankCardListUI) {
		this.ui = bankCardListUI;
	}

	@Override
	public void onCancel() {
		ui.passwordDialog.dismiss();
		ui.passwordDialog = null;
	}

	@Override
	public void onComplete(String password) {
		ui.payPassword = password;
		ui.requestVerifyPassword();

	}

}
