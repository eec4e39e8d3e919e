/*
 * Closes the plain avatar popup when a finger lifts above the top edge of the choose_avatar panel,
 * treating that strip as the dimmed outside area.
 */
package com.soldelix.mobile.widget;

import android.view.MotionEvent;
import android.view.View;

import com.soldelix.mobile.R;

  class ChooseOutsideTouchListener  implements View.OnTouchListener{

	final ChooseAvatarPopupWindow popup;

	ChooseOutsideTouchListener(ChooseAvatarPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int height = popup.contentView.findViewById(R.id.choose_avatar)
				.getTop();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y < height) {
				popup.dismiss();
			}
		}
		// Returning true even on the down keeps the gesture here so the later up is delivered.
		return true;
	}
}
