/*
 * Runs the order deletion confirmed in the dialog from Activity8OptionClickListener, then closes
 * the dialog.
 */
package com.soldelix.mobile.activity.soldelix.insurance;

import android.view.View;

import com.soldelix.core.utils.CommDialog;

class Activity8DeleteConfirmListener implements View.OnClickListener {
	final Activity8OptionClickListener owner;
	private final CommDialog dialog;

	Activity8DeleteConfirmListener(Activity8OptionClickListener owner, CommDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Deletion runs first, reaching the activity through the owning menu listener.
		owner.activity.deleteOrder();
		dialog.dismiss();
	}
}
