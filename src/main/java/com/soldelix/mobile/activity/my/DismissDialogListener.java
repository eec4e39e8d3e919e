/*
 * Click handler that only closes the activity's vioHintDialog; that field must be set before a
 * click arrives.
 */
package com.soldelix.mobile.activity.my;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
	final MyAddCarActivity activity;

	DismissDialogListener(MyAddCarActivity activity) {
		this.activity = activity;
	}

	
	@Override
	public void onClick(View v) {
		activity.vioHintDialog.dismiss();
	}
}
