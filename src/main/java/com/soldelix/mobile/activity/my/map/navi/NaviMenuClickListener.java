/*
 * Handles the bottom menu. The menu's album button is relabelled as the navigation entry, and its
 * click hands navigation off to the external map client and then closes the menu.
 */
package com.soldelix.mobile.activity.my.map.navi;

import android.view.View;
import android.view.View.OnClickListener;

import com.soldelix.mobile.R;

/**底部弹出菜单的高德导航功能
 *
 */

class NaviMenuClickListener implements OnClickListener {
	final RouteActivity activity;

	NaviMenuClickListener(RouteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	// Any other id in the menu is ignored, so the camera button (hidden in initViews) does nothing
	// here.
	switch (v.getId()) {
	case R.id.choose_album:
		activity.openAmapNavi();
		activity.menuPopup.dismiss();
		break;
	default:
		break;
	}
	}
}
