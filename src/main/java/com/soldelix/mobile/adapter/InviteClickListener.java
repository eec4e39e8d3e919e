/*
 * Opens the owning activity's share dialog when the invite text of a task row is tapped.
 */
package com.soldelix.mobile.adapter;

import android.view.View;

class InviteClickListener implements View.OnClickListener {

	final IntegralGoldAdapter adapter;

	InviteClickListener(IntegralGoldAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View arg0) {
		adapter.activity.showShareDialog();

	}

}
