/*
 * Starts payment for one service of a shop, or sends the user to log in first. The login check
 * reads LOGIN_STATE from SettingsPrefs at click time, so a login made after the list was built
 * counts on the next tap. When logged in, the service entry at position is given the shop's name
 * and sent to MyMrechantServicePayActivity with flag "details". Otherwise LoginMainActivity opens
 * with LOGIN_COME set to "1".
 */
package com.soldelix.mobile.adapter;

import android.content.Intent;
import android.view.View;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.activity.login.LoginMainActivity;
import com.soldelix.mobile.activity.my.merchant.MyMrechantServicePayActivity;
import com.soldelix.mobile.model.bean.ShopListBean;
import com.soldelix.mobile.model.bean.ShopSerItem;

import java.io.Serializable;

class ServicePayClickListener implements View.OnClickListener {
    final ShopListAdapter owner;

    private final ShopListBean shop;
    private final int position;

    ServicePayClickListener(ShopListAdapter owner, ShopListBean shop, int position) {
        this.owner = owner;
        this.shop = shop;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Only the value "1" counts as logged in; any other value leads to the login screen.
        if (StringUtils.isEqual(SettingsPrefs.getInstance(owner.context).getString("LOGIN_STATE"), "1")) {
            intent = new Intent(owner.context, MyMrechantServicePayActivity.class);
            intent.putExtra("flag", "details");
            ((ShopSerItem) shop.getShopSerList().get(position)).setShopName(shop.getShopName());
            // The shop name was written into the list entry itself before it is serialized here,
            // so the shop's service list keeps that change.
            intent.putExtra("ServiceOrderItem", (Serializable) shop.getShopSerList().get(position));

        } else {
            intent = new Intent(owner.context, LoginMainActivity.class);
            intent.putExtra("LOGIN_COME", "1");
        }
        owner.context.startActivity(intent);
    }
}
