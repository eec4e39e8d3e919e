/*
 * Moves the Switcher back one step when its view is clicked.
 */
package com.soldelix.mobile.widget;

import android.view.View;

class SwitcherStepBackListener implements View.OnClickListener {
	final Switcher switcher;

	SwitcherStepBackListener(Switcher switcher) {
		this.switcher = switcher;
	}

	@Override
	public void onClick(View v) {
		switcher.stepBack();
	}
}
