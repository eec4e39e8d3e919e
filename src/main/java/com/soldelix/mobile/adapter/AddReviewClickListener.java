/*
 * Opens the merchant review screen for one order row. The row's order and service codes go in as
 * extras, and the screen is started for a result through the fragment that owns the list, so that
 * fragment gets the reply.
 */
package com.soldelix.mobile.adapter;

import android.content.Intent;
import android.view.View;

import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.activity.my.merchant.MyMrechantAddReviewActivity;
import com.soldelix.mobile.model.bean.ShopSerItem;

class AddReviewClickListener implements View.OnClickListener {
    final ServiceOrderAdapter adapter;
    private final ShopSerItem item;

    AddReviewClickListener(ServiceOrderAdapter adapter, ShopSerItem shopSerItem) {
        this.adapter = adapter;
        this.item = shopSerItem;
    }
    
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, MyMrechantAddReviewActivity.class);
        intent.putExtra("orderCode", item.getOrderCode());
        intent.putExtra("serviceCode", item.getServiceCode());

        LogUtils.d("info", "orderCode===", item.getOrderCode());
        LogUtils.d("info", "serviceCode===", item.getServiceCode());

        // Only page types "1" and "3" launch the screen, both with request code 1; any other type,
        // including "2", only logs the codes.
        if (StringUtils.isEqual(adapter.pageType, "1")) {
            adapter.fragment01.startActivityForResult(intent, 1);
        }
        else if (StringUtils.isEqual(adapter.pageType, "3")) {
            adapter.fragment03.startActivityForResult(intent, 1);
        }
    }
}
