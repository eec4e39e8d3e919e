/*
 * Opens the merchant details screen for the shop bound to this listener when its view on the main
 * screen is clicked.
 */
package com.soldelix.mobile.activity.soldelix;

import android.content.Intent;
import android.view.View;

import com.soldelix.mobile.activity.localservice.MerchantDetailsActivity;
import com.soldelix.mobile.model.bean.ShopListBean;

/** 商家列表监听 */
class ShopItemClickListener implements View.OnClickListener {
    final SoldeLixMainActivity activity;
    private final ShopListBean shop;

    ShopItemClickListener(SoldeLixMainActivity activity, ShopListBean shop) {
        this.activity = activity;
        this.shop = shop;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.mContext, MerchantDetailsActivity.class);
        intent.putExtra("shopCode", shop.getShopCode());
        // entertype=1 is passed along with the shop code.
        intent.putExtra("entertype", 1);
        activity.mContext.startActivity(intent);
    }
}
