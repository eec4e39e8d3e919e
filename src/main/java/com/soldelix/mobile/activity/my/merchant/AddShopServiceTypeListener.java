/*
 * Applies the wheel dialog's current pick as the shop's service type: the confirmed wheel index
 * selects an entry of activity.serviceTypes, whose getSstId() becomes shopTypeId.
 */
package com.soldelix.mobile.activity.my.merchant;

import android.view.View;
import android.view.View.OnClickListener;

import com.soldelix.core.utils.LogUtils;
import com.soldelix.mobile.widget.wheel.WheelDialogs;

/**
 * 门店服务类型选择
 */
class AddShopServiceTypeListener implements OnClickListener {
	final MyMrechantAddShopActivity activity;

	AddShopServiceTypeListener(MyMrechantAddShopActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		WheelDialogs.confirmSelection();
		// 门店类型
		int currItem = WheelDialogs.getSelectedValue(100);
		// The index must fall within serviceTypes, or get throws.
		activity.shopTypeId = activity.serviceTypes.get(currItem).getSstId();
		LogUtils.d("info", "currItem======", currItem);
		LogUtils.d("info", "shopCode======", activity.shopTypeId);
	}
}
