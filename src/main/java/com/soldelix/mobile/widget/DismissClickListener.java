/*
 * Closes the city selection window when its view is clicked.
 */
package com.soldelix.mobile.widget;

import android.view.View;

  class DismissClickListener  implements View.OnClickListener{

	final SelcetCityPopupWindow window;

	DismissClickListener(SelcetCityPopupWindow window) {
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		window.dismiss();
	}
}
