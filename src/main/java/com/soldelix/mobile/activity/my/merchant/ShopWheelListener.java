/*
 * Applies the shop wheel's confirmed pick: the index read after confirmSelection() selects a
 * shopList entry, whose shop code becomes activity.shopCode.
 */
package com.soldelix.mobile.activity.my.merchant;

import android.view.View;
import android.view.View.OnClickListener;

import com.soldelix.core.utils.LogUtils;
import com.soldelix.mobile.widget.wheel.WheelDialogs;

/**
 * 门店选择器
 */
class ShopWheelListener implements OnClickListener {
	final MyMrechantAddServiceActivity activity;

	ShopWheelListener(MyMrechantAddServiceActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		WheelDialogs.confirmSelection();
		// 门店
		int currItem = WheelDialogs.getSelectedValue(100);
		// The wheel index is used directly as the shopList index, with no offset.
		activity.shopCode = activity.shopList.get(currItem).getShopCode();
		LogUtils.d("info", "currItem======", currItem);
		LogUtils.d("info", "shopCode======", activity.shopCode);
	}
}
