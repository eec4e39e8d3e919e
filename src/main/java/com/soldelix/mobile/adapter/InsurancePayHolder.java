/*
 * Caches the six TextViews, the logo ImageView and the action Button of one insurance row, with a
 * reference back to InsurancePayAdapter.
 */
package com.soldelix.mobile.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class InsurancePayHolder {
	final InsurancePayAdapter adapter;

	TextView typeView;
	TextView dateView;
	TextView orderNoView;
	TextView cityView;
	TextView priceView;
	TextView plateView;
	
	ImageView logoView;
	
	Button payButton;

	InsurancePayHolder(InsurancePayAdapter adapter) {
        this.adapter = adapter;
    }
}
