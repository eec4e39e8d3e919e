/*
 * Dismiss listener for the menu popup that calls dismiss on that same popup whenever it closes.
 */
package com.soldelix.mobile.widget;

import android.widget.PopupWindow;

 class MenuDismissListener implements PopupWindow.OnDismissListener {

	 final MenuPopupWindow popup;

	MenuDismissListener(MenuPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onDismiss() {
		popup.dismiss();
	}
}
