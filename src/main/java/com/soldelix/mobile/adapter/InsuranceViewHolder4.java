package com.soldelix.mobile.adapter;

import android.widget.TextView;

/**
 * Caches the title and value text of one row of SoldelixInsuranceAdapter4.
 */
class InsuranceViewHolder4 {
	final SoldelixInsuranceAdapter4 adapter;
	TextView titleText;
	TextView valueText;

	InsuranceViewHolder4(SoldelixInsuranceAdapter4 checkListAdapter) {
		this.adapter = checkListAdapter;
	}
}
