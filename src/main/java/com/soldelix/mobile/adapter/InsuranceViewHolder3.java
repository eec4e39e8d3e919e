package com.soldelix.mobile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the icon, check mark and title of one row of SoldelixInsuranceAdapter3.
 */
class InsuranceViewHolder3 {
	final SoldelixInsuranceAdapter3 adapter;
	ImageView iconView;
	ImageView checkIcon;
	TextView titleText;

	InsuranceViewHolder3(SoldelixInsuranceAdapter3 checkListAdapter) {
		this.adapter = checkListAdapter;
	}
}
