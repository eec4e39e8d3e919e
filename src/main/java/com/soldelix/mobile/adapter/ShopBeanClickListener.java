package com.soldelix.mobile.adapter;

import android.content.Intent;
import android.view.View;

import com.soldelix.mobile.activity.localservice.MerchantDetailsActivity;
import com.soldelix.mobile.model.bean.ShopListBean;

/**
 * Opens the merchant details screen for one shop, passing its shop code under "shopCode".
 */
class ShopBeanClickListener implements View.OnClickListener {
	final ShopListAdapter adapter;
	private final ShopListBean shopBean;

	ShopBeanClickListener(ShopListAdapter cityAdapter, ShopListBean shopBean) {
		this.adapter = cityAdapter;
		this.shopBean = shopBean;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(adapter.context, MerchantDetailsActivity.class);
		// The details screen loads the shop by its code.
		intent.putExtra("shopCode", shopBean.getShopCode());
		adapter.context.startActivity(intent);
	}

}
