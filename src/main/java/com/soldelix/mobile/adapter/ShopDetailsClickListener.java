/*
 * Opens MerchantDetailsActivity for one shop of ShopListAdapter2 from the adapter's context.
 */
package com.soldelix.mobile.adapter;

import android.content.Intent;
import android.view.View;

import com.soldelix.mobile.activity.localservice.MerchantDetailsActivity;
import com.soldelix.mobile.model.bean.ShopListBean;

class ShopDetailsClickListener implements View.OnClickListener {
	final ShopListAdapter2 adapter;
	private final ShopListBean shopBean;

	ShopDetailsClickListener(ShopListAdapter2 shopListAdapter, ShopListBean shopBean) {
		this.adapter = shopListAdapter;
		this.shopBean = shopBean;
	}

	@Override
	public void onClick(View v) {
		Intent it = new Intent(adapter.context, MerchantDetailsActivity.class);
		// ShopBeanClickListener uses the same "shopCode" key, so both shop lists open the details
		// screen the same way.
		it.putExtra("shopCode", shopBean.getShopCode());
		adapter.context.startActivity(it);
	}
}
