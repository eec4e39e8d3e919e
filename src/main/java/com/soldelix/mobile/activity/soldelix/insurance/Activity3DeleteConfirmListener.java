/*
 * Runs the order deletion that the user confirmed in the dialog opened by
 * Activity3OptionClickListener, then closes that dialog.
 */
package com.soldelix.mobile.activity.soldelix.insurance;

import android.view.View;

import com.soldelix.core.utils.CommDialog;

class Activity3DeleteConfirmListener implements View.OnClickListener {
	final Activity3OptionClickListener owner;
	private final CommDialog dialog;

	Activity3DeleteConfirmListener(Activity3OptionClickListener owner, CommDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Deletion runs before the dismiss, and the activity is reached through the field of the
		// menu listener that built this one.
		owner.activity.deleteOrder();
		dialog.dismiss();
	}
}
