/*
 * Opens MyWzIllegalPayActivity for the order captured when the listener was built, passing that
 * order's number as the orderNo extra.
 */
package com.soldelix.mobile.adapter;

import android.content.Intent;
import android.view.View;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.mobile.activity.soldelix.illegal.MyWzIllegalPayActivity;
import com.soldelix.mobile.model.bean.IllegalOrderListItem;

class IllegalPayClickListener implements View.OnClickListener {

	final IllegalOrderAdapter adapter;

	/**
	 * Fixed at construction, so a click uses the order its row showed when it was bound.
	 */
	private final IllegalOrderListItem order;

	IllegalPayClickListener(IllegalOrderAdapter adapter,
			IllegalOrderListItem order) {
		this.adapter = adapter;
		this.order = order;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context,MyWzIllegalPayActivity.class);
		
		
		// Records MANAGER_ORDER_STATE as 1 in SettingsPrefs before the activity is launched.
		SettingsPrefs.getInstance(adapter.context).setString(
				"MANAGER_ORDER_STATE", "1");
		
		intent.putExtra("orderNo", order.getOrderNo());
		
		adapter.context.startActivity(intent);
	}
}
