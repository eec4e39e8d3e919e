/*
 * Opens ServiceDetailsActivity for a service tapped on the merchant details screen. The item is
 * sent with the shop's owner, code and coordinates taken from MerchantDetailsActivity.
 */
package com.soldelix.mobile.activity.localservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.soldelix.mobile.model.bean.ShopSerItem;

/**
 * 商户详情 - 服务点击,跳转服务详情
 */
class ServiceItemClickListener implements View.OnClickListener {
    final MerchantDetailsActivity activity;
    private final ShopSerItem item;

    ServiceItemClickListener(MerchantDetailsActivity activity, ShopSerItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(
                activity.mContext, ServiceDetailsActivity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable("shopServiceItem", item);
        intent.putExtras(bundle);
        // These four extras use the same keys as ServiceDetailsReopenListener, so a details screen
        // opened either way receives the same shop data.
        intent.putExtra("userOwner", activity.shopOwner);
        intent.putExtra("shopcode", activity.shopCode);
        intent.putExtra("latGaode", activity.latitude);
        intent.putExtra("lngGaode", activity.longitude);
        activity.startActivity(intent);
    }
}
