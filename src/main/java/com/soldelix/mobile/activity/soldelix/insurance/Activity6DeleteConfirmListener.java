/*
 * Handles the positive button of the dialog from Activity6OptionClickListener by calling the
 * activity's cancelOrder and then closing the dialog.
 */
package com.soldelix.mobile.activity.soldelix.insurance;

import android.view.View;

import com.soldelix.core.utils.CommDialog;

class Activity6DeleteConfirmListener implements View.OnClickListener {
	final Activity6OptionClickListener owner;
	private final CommDialog dialog;

	Activity6DeleteConfirmListener(Activity6OptionClickListener owner, CommDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The activity is reached through the menu listener that created this one.
		owner.activity.cancelOrder();
		dialog.dismiss();
	}
}
