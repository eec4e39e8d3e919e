/*
 * Mirrors the owner mobile number of SoldelixInsuranceActivity5 into the insured and contact
 * mobile fields while their same-as-owner boxes are ticked, updating on each text change.
 */
package com.soldelix.mobile.activity.soldelix.insurance;

import android.text.Editable;
import android.text.TextWatcher;

/**--------
 * 手机号码同步监听
 */
class MobileSyncWatcher implements TextWatcher {
	final SoldelixInsuranceActivity5 activity;

	MobileSyncWatcher(SoldelixInsuranceActivity5 activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 和车主信息相同
		if(activity.insuredSameAsOwnerCheckBox.isChecked()) {
			// ownerMobile is refreshed from the owner field only when a box is ticked.
			activity.ownerMobile = activity.ownerMobileView.getText().toString();
			activity.insuredMobileView.setText(activity.ownerMobile);
		}
		// 和车主信息相同
		if(activity.contactSameAsOwnerCheckBox.isChecked()) {
			activity.ownerMobile = activity.ownerMobileView.getText().toString();
			activity.contactMobileView.setText(activity.ownerMobile);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
