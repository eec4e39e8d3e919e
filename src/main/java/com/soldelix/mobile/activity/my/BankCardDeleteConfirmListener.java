/*
 * Confirm handler for the bank-card delete dialog: it reaches the card details screen through its
 * parent listener, starts the unbind there, then closes the dialog.
 */
package com.soldelix.mobile.activity.my;

import android.view.View;

import com.soldelix.core.utils.CommDialog;

class BankCardDeleteConfirmListener implements View.OnClickListener {
	final BankCardDeleteListener parent;
	private final CommDialog dialog;

	BankCardDeleteConfirmListener(BankCardDeleteListener deleteDiscardListener, CommDialog deleteCardDialog) {
		this.parent = deleteDiscardListener;
		this.dialog = deleteCardDialog;
	}

	@Override
	public void onClick(View v) {
		parent.details.unbindCard();
		dialog.dismiss();
	}

}
