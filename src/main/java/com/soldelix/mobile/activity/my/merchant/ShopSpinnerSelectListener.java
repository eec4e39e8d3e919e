/*
 * Keeps activity.shopCode in step with the spinner, copying the shop code of the chosen shopList
 * entry.
 */
package com.soldelix.mobile.activity.my.merchant;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

/**
 * 门店 spinner 选择。
 */
class ShopSpinnerSelectListener implements OnItemSelectedListener {
	final MyMrechantAddServiceActivity activity;

	ShopSpinnerSelectListener(MyMrechantAddServiceActivity activity) {
		this.activity = activity;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Unlike the list listeners, position maps straight to the index: position 0 is shopList
		// index 0.
		activity.shopCode = activity.shopList.get(position).getShopCode();
	}

	/**
	 * Nothing selected leaves shopCode at its previous value.
	 */
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
