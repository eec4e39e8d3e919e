/*
 * Opens another ServiceDetailsActivity for a different service of the shop already shown, from a
 * click on the current details screen. Unlike ServiceItemClickListener, it takes the owner from
 * the current activity's launch intent and not from a field.
 */
package com.soldelix.mobile.activity.localservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.soldelix.mobile.model.bean.ShopSerItem;

/**
 * 服务详情 - 服务点击,重新打开服务详情
 */
class ServiceDetailsReopenListener implements View.OnClickListener {
    final ServiceDetailsActivity activity;
    private final ShopSerItem item;

    ServiceDetailsReopenListener(ServiceDetailsActivity activity, ShopSerItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(
                activity.mContext, ServiceDetailsActivity.class);
        Bundle bundle = new Bundle();
        // The item is passed as a Serializable under "shopServiceItem", the key
        // ServiceItemClickListener also uses, so both launch paths supply the same extras.
        bundle.putSerializable("shopServiceItem", item);
        intent.putExtras(bundle);
        // Same shop: its code, owner and coordinates carry over so buying and navigation work.
        intent.putExtra("userOwner", activity.getIntent().getStringExtra("userOwner"));
        intent.putExtra("shopcode", activity.shopCode);
        intent.putExtra("latGaode", activity.latitude);
        intent.putExtra("lngGaode", activity.longitude);
        // Each click starts a new details screen; the current one is not refreshed.
        activity.startActivity(intent);
    }
}
