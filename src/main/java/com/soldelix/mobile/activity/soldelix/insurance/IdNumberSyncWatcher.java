/*
 * Copies the owner ID number into the insured ID field of SoldelixInsuranceActivity5 while the
 * insured same-as-owner box is ticked, refreshing ownerIdNumber from the owner field on each
 * change.
 */
package com.soldelix.mobile.activity.soldelix.insurance;

import android.text.Editable;
import android.text.TextWatcher;

/**--------
 * 身份证号码同步监听
 */
class IdNumberSyncWatcher implements TextWatcher {
	final SoldelixInsuranceActivity5 activity;

	IdNumberSyncWatcher(SoldelixInsuranceActivity5 activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 和车主信息相同
		if(activity.insuredSameAsOwnerCheckBox.isChecked()) {
			// The field's text is read rather than the callback argument, so ownerIdNumber matches
			// the field as it stands after the edit.
			activity.ownerIdNumber = activity.ownerIdNumberView.getText().toString();
			activity.insuredIdNumberView.setText(activity.ownerIdNumber);
		}
		// 和车主信息相同
		if(activity.contactSameAsOwnerCheckBox.isChecked()) {
			activity.ownerIdNumber = activity.ownerIdNumberView.getText().toString();
			activity.contactNameView.setText(activity.ownerName);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
