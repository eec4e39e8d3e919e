package com.soldelix.mobile.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.soldelix.mobile.activity.localservice.MerchantDetailsActivity;
import com.soldelix.mobile.model.bean.ShopListBean;

/**
 * Opens the merchant details screen for one shop, passing the whole bean as a serializable extra
 * together with an entry-type flag of 1.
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
		Bundle bundle = new Bundle();
		// The key "ShopListBean" and the "entertype" extra must match what the details screen
		// reads back.
		bundle.putSerializable("ShopListBean", shopBean);
		intent.putExtras(bundle);
		intent.putExtra("entertype", 1);
		adapter.context.startActivity(intent);
	}

}
