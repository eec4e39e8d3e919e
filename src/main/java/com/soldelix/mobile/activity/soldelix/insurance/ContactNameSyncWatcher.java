/*
 * Mirrors the owner name field of SoldelixInsuranceActivity5 into the insured and contact name
 * fields while their same-as-owner boxes are ticked, updating on every text change.
 */
package com.soldelix.mobile.activity.soldelix.insurance;

import android.text.Editable;
import android.text.TextWatcher;

class ContactNameSyncWatcher implements TextWatcher {
	final SoldelixInsuranceActivity5 activity;

	ContactNameSyncWatcher(SoldelixInsuranceActivity5 activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 和车主信息相同
		if(activity.insuredSameAsOwnerCheckBox.isChecked()) {
			// The two checks are independent, so with both boxes ticked the name reaches both
			// fields. ownerName is refreshed only when at least one box is ticked.
			activity.ownerName = activity.ownerNameView.getText().toString();
			activity. insuredNameView.setText(activity.ownerName);
		}
		// 和车主信息相同
		if(activity.contactSameAsOwnerCheckBox.isChecked()) {
			activity.ownerName = activity.ownerNameView.getText().toString();
			activity. contactNameView.setText(activity.ownerName);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
