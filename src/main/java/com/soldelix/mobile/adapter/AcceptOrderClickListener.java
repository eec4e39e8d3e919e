/*
 * Handles the accept button on a booked order row. It stores the row's order code on the adapter,
 * then calls the accept action of the fragment that matches the adapter's page type.
 */
package com.soldelix.mobile.adapter;

import android.view.View;

import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.model.bean.ShopSerItem;

class AcceptOrderClickListener implements View.OnClickListener {
    final ServiceOrderAdapter adapter;
    private final ShopSerItem item;

    AcceptOrderClickListener(ServiceOrderAdapter adapter, ShopSerItem shopSerItem) {
        this.adapter = adapter;
        this.item = shopSerItem;
    }

    @Override
    public void onClick(View v) {
        adapter.setFilterState(item.getOrderCode());
        // Only page types "1" and "2" act; any other type just stores the code.
        if (StringUtils.isEqual(adapter.pageType, "1")) {
            adapter.fragment01.takeOrder();
        }
        else if (StringUtils.isEqual(adapter.pageType, "2")) {
            adapter.fragment02.prepareOrderAction();
        }
    }
}
