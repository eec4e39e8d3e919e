/*
 * Closes the menu popup when a finger lifts above the top edge of the menu grid.
 */
package com.soldelix.mobile.widget;

import android.view.MotionEvent;
import android.view.View;

import com.soldelix.mobile.R;

  class MenuTouchListener implements View.OnTouchListener {

	final MenuPopupWindow popup;

	private final View root;

	MenuTouchListener(MenuPopupWindow popup, View root) {
		this.popup = popup;
		this.root = root;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Measures against the grid's top inside the popup root, so any touch released in the area
		// above the grid counts as outside.
		int height = root.findViewById(R.id.menu_gridView).getTop();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y < height) {
				popup.dismiss();
			}
		}
		// Consumes every action so the up event of the gesture arrives here.
		return true;
	}
}
