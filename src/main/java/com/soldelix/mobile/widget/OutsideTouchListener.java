/*
 * Dismisses the owner's popup window when a touch lands outside it. Every other touch is left
 * unconsumed, so the views inside keep working.
 */
package com.soldelix.mobile.widget;

import android.view.MotionEvent;
import android.view.View;

 class OutsideTouchListener implements View.OnTouchListener {
	 final PopupWindows owner;

	OutsideTouchListener(PopupWindows owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			owner.popupWindow.dismiss();
			return true;
		} else {
			// Returning false lets touches inside the window reach their normal handlers.
			return false;
		}
	}
}
