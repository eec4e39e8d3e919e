/*
 * First password entry for the wallet password change: stores the entry and opens a second dialog,
 * whose callback confirms it.
 */
package com.soldelix.mobile.activity.my;

import android.widget.Toast;

import com.soldelix.mobile.customView.setpassword.DialogWidget;
import com.soldelix.mobile.customView.setpassword.PayPasswordCallback;

class SafetyPasswordCallback implements PayPasswordCallback {
	final SafetyVerificationUI ui;

	SafetyPasswordCallback(SafetyVerificationUI ui) {
		this.ui = ui;
	}

	public void onCancel() {
		// Both outcomes dismiss successDialog and clear the field before doing anything else.
		this.ui.successDialog.dismiss();
		this.ui.successDialog = null;
		Toast.makeText(this.ui.getApplicationContext(), "修改被取消", Toast.LENGTH_SHORT).show();
	}

	public void onComplete(String password) {
		this.ui.successDialog.dismiss();
		this.ui.successDialog = null;
		// The first entry is kept in walletId so SafetyConfirmPasswordCallback can compare the
		// second entry with it.
		this.ui.walletId = password;
		// The second dialog's content comes from buildFailView on the UI.
		this.ui.verifyDialog = new DialogWidget(this.ui,
				this.ui.buildFailView());
		this.ui.verifyDialog.show();
	}
}
