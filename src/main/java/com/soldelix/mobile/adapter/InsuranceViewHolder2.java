package com.soldelix.mobile.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches the views of one coverage row for SoldelixInsuranceAdapter2, including the value text that
 * the wheel dialog writes into.
 */
class InsuranceViewHolder2 {
	final SoldelixInsuranceAdapter2 adapter;
	LinearLayout itemLayout;
	TextView coverageName;
	TextView coverageValue;
	TextView premiumText;
	TextView statusText;
	TextView descText;
	ImageView checkIcon;

	InsuranceViewHolder2(SoldelixInsuranceAdapter2 insuranceAdapter) {
		this.adapter = insuranceAdapter;
	}
}
