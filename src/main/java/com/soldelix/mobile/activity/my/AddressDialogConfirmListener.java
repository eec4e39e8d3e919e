/*
 * Handles the positive button of an address dialog: it asks the owning activity to request address
 * selection, then dismisses the dialog it was given.
 */
package com.soldelix.mobile.activity.my;

import android.view.View;

import com.soldelix.core.utils.CommDialog;

class AddressDialogConfirmListener implements View.OnClickListener {
	final MyAddressActivity activity;
	private final CommDialog dialog;

	AddressDialogConfirmListener(MyAddressActivity activity, CommDialog addressDialog) {
		this.activity = activity;
		this.dialog = addressDialog;
	}

	@Override
	public void onClick(View v) {
		activity.requestSelectAddress();
		dialog.dismiss();
	}
}
