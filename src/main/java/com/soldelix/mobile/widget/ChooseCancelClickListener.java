/*
 * Cancel handler for the plain avatar popup. It only closes the window.
 */
package com.soldelix.mobile.widget;

import android.view.View;

  class ChooseCancelClickListener implements View.OnClickListener {

	 final ChooseAvatarPopupWindow popup;

	 ChooseCancelClickListener(ChooseAvatarPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
