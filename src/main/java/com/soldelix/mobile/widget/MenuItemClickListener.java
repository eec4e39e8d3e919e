/*
 * Handles taps on the menu grid. It looks up the tapped label, hands it to the popup's listener,
 * then closes the menu.
 */
package com.soldelix.mobile.widget;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

 class MenuItemClickListener implements AdapterView.OnItemClickListener {

	 final MenuPopupWindow popup;

	 private final List<String> content;

	MenuItemClickListener(MenuPopupWindow popup, List<String> content) {
		this.popup = popup;
		this.content = content;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes the same list that fills the grid's adapter, so item is the label
		// of the tapped cell.
		String item = content.get(position);
		// The listener must have been set through setListener before a tap.
		popup.listener.onItemSelected(item);
		popup.dismiss();
	}
}
