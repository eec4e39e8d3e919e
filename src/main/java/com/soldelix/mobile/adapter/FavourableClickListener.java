/*
 * Handles a tap on a coupon row's button by sending the choice back to the coupon list activity
 * with result code 2 and then closing it.
 */
package com.soldelix.mobile.adapter;

import android.content.Intent;
import android.view.View;

import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.model.bean.FavourableItem;

class FavourableClickListener implements View.OnClickListener {

	final FavourableListAdapter adapter;
	private final FavourableItem item;

	FavourableClickListener(FavourableListAdapter adapter, FavourableItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Tapping the coupon that is already current clears the choice, so an empty fid and amount
		// "0" go back; any other coupon sends its own fid and amount.
		if (StringUtils.isEqual(item.getFid(), adapter.currentFid)) {
			intent.putExtra("fid", "");
			intent.putExtra("Amount", "0");

		} else {
			intent.putExtra("fid", item.getFid());
			intent.putExtra("Amount", item.getAmount());
		}

		adapter.activity.setResult(2, intent);
		adapter.activity.finish();

	}

}
