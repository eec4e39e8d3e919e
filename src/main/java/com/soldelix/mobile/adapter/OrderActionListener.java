/*
 * Handles the action button of a service order row. It first records the row's order code on the
 * adapter through setFilterState, so the code is already set when the fragment call runs. It then
 * calls the action of the fragment that matches the adapter's pageType.
 */
package com.soldelix.mobile.adapter;

import android.view.View;

import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.model.bean.ShopSerItem;

class OrderActionListener implements View.OnClickListener {
    final ServiceOrderAdapter owner;

    private final ShopSerItem shopItem;

    OrderActionListener(ServiceOrderAdapter owner, ShopSerItem shopItem) {
        this.owner = owner;
        this.shopItem = shopItem;
    }

    @Override
    public void onClick(View v) {
        owner.setFilterState(shopItem.getOrderCode());
        // A pageType other than "1", "2" or "3" only sets the filter state.
        if (StringUtils.isEqual(owner.pageType, "1")) {
            owner.fragment01.confirmOrder();
        } else if (StringUtils.isEqual(owner.pageType, "2")) {
            owner.fragment02.prepareOrderAction3();
        } else if (StringUtils.isEqual(owner.pageType, "3")) {
            owner.fragment03.prepareOrderAction();
        }

    }
}
