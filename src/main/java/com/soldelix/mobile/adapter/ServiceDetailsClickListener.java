/*
 * Opens ServiceDetailsActivity for one service of a shop. position indexes the shop's service
 * list, and that entry goes into a Bundle under "shopServiceItem" as a Serializable, so the entry
 * must implement Serializable or the cast throws. The shop's owner, shop code and the latGaode and
 * lngGaode values travel as separate extras, and the activity is started from the adapter's
 * context.
 */
package com.soldelix.mobile.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.soldelix.mobile.activity.localservice.ServiceDetailsActivity;
import com.soldelix.mobile.model.bean.ShopListBean;

import java.io.Serializable;

class ServiceDetailsClickListener implements View.OnClickListener {

    final ShopListAdapter owner;
    private final ShopListBean shop;
    private final int position;

    ServiceDetailsClickListener(ShopListAdapter owner, ShopListBean shop, int position) {
        this.owner = owner;
        this.shop = shop;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, ServiceDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("shopServiceItem", (Serializable) shop.getShopSerList().get(position));
        intent.putExtras(bundle);
        intent.putExtra("userOwner", shop.getUserOwner());
        intent.putExtra("shopcode", shop.getShopCode());
        intent.putExtra("latGaode", shop.getLatGaode());
        intent.putExtra("lngGaode", shop.getLngGaode());
        owner.context.startActivity(intent);
    }
}
