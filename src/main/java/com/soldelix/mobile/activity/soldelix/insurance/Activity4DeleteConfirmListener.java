/*
 * Handles the positive button of the dialog from Activity4OptionClickListener by calling the
 * activity's submitOrder and then closing the dialog.
 */
package com.soldelix.mobile.activity.soldelix.insurance;

import android.view.View;

import com.soldelix.core.utils.CommDialog;

class Activity4DeleteConfirmListener implements View.OnClickListener {
	final Activity4OptionClickListener owner;
	private final CommDialog dialog;

	Activity4DeleteConfirmListener(Activity4OptionClickListener owner, CommDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The activity is reached through the menu listener that created this one.
		owner.activity.submitOrder();
		dialog.dismiss();
	}
}
