/*
 * Moves the Switcher forward one step when its view is clicked.
 */
package com.soldelix.mobile.widget;

import android.view.View;

class SwitcherStepForwardListener implements View.OnClickListener {
	final Switcher switcher;

	SwitcherStepForwardListener(Switcher switcher) {
		this.switcher = switcher;
	}

	@Override
	public void onClick(View v) {
		switcher.stepForward();
	}
}
