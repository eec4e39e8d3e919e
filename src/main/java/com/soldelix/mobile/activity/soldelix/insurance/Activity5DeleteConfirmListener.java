/*
 * Runs the order deletion confirmed in the dialog from Activity5OptionClickListener, then closes
 * the dialog.
 */
package com.soldelix.mobile.activity.soldelix.insurance;

import android.view.View;

import com.soldelix.core.utils.CommDialog;

class Activity5DeleteConfirmListener implements View.OnClickListener {
	final Activity5OptionClickListener owner;
	private final CommDialog dialog;

	Activity5DeleteConfirmListener(Activity5OptionClickListener owner, CommDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Deletion is called first, reaching the activity through the owning menu listener's
		// field.
		owner.activity.deleteOrder();
		dialog.dismiss();
	}
}
