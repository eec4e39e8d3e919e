/*
 * Maps the toggle state to the activity's recommend field, "Y" when on and "N" when off.
 */
package com.soldelix.mobile.activity.my;

import com.soldelix.mobile.widget.ToggleListener;

class YesNoSwitchListener implements ToggleListener {
	final MyAddCarActivity activity;

	YesNoSwitchListener(MyAddCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onToggled(boolean on) {
		if (on) {
			activity.recommend = "Y";
		} else {
			activity.recommend = "N";
		}

	}

}
