/*
 * Passes a click on its view to confirm() on the city selection window it was built with.
 */
package com.soldelix.mobile.widget;

import android.view.View;

  class ConfirmClickListener implements View.OnClickListener{

	final SelcetCityPopupWindow window;

	ConfirmClickListener(SelcetCityPopupWindow window) {
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		window.confirm();
	}
}
