package com.soldelix.mobile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the icon, title, subtitle and arrow views of one row of SoldelixInsuranceAdapter1.
 */
class InsuranceViewHolder1 {
	final SoldelixInsuranceAdapter1 adapter;
	ImageView insuranceIcon;
	TextView titleText;
	TextView subtitleText;
	ImageView arrowIcon;

	InsuranceViewHolder1(SoldelixInsuranceAdapter1 checkListAdapter) {
		this.adapter = checkListAdapter;
	}
}
