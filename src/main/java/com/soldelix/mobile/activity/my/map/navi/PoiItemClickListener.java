/*
 * Turns a tap on a row of the POI result list into a selection. It closes the dialog and hands the
 * POI at that position to the dialog's select listener.
 */
package com.soldelix.mobile.activity.my.map.navi;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.amap.api.services.core.PoiItem;

class PoiItemClickListener implements OnItemClickListener {
	final RouteSearchPoiDialog dialog;

	PoiItemClickListener(RouteSearchPoiDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	dialog.dismiss();
	// The position indexes the same list the adapter was built from, so row and POI match. A
	// select listener must be set before the first tap.
	dialog.listener.onPoiSelected(dialog, (PoiItem) dialog.poiItems.get(position));
	}
}
