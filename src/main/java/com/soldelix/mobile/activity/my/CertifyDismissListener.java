/*
 * Negative-button handler for the certification prompt; it only dismisses the dialog stored in the
 * activity's deleteDialog field.
 */
package com.soldelix.mobile.activity.my;

import android.view.View;

class CertifyDismissListener implements View.OnClickListener {
	final CarPortSwipeCallback parent;

	CertifyDismissListener(CarPortSwipeCallback carPortSwipeCallback) {
		this.parent = carPortSwipeCallback;
	}

	@Override
	public void onClick(View v) {
		parent.activity.deleteDialog.dismiss();
	}
}
