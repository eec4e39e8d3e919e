/*
 * Puts the layer toggle back to its normal look when the layer popup closes, undoing the pressed
 * look set when it opened.
 */
package com.soldelix.mobile.activity.my.map.navi;

import android.widget.PopupWindow.OnDismissListener;

import com.soldelix.mobile.R;

class LayerDismissListener implements OnDismissListener {

	final RouteActivity activity;

	LayerDismissListener(RouteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {

		activity.layerCheckBox.setBackgroundResource(R.drawable.map_layer_change_normal);

	}
}
