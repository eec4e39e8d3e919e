/*
 * Opens MyMrechantAddReviewActivity for one order row and passes its order and service codes as
 * extras; both codes are also logged. The activity is started for a result with request code 1,
 * from fragment01 when pageType is "1" or from fragment03 when it is "3".
 */
package com.soldelix.mobile.adapter;

import android.content.Intent;
import android.view.View;

import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.activity.my.merchant.MyMrechantAddReviewActivity;
import com.soldelix.mobile.model.bean.ShopSerItem;

class ReviewOpenListener implements View.OnClickListener {
    final ServiceOrderAdapter owner;

    private final ShopSerItem shopItem;

    ReviewOpenListener(ServiceOrderAdapter owner, ShopSerItem shopItem) {
        this.owner = owner;
        this.shopItem = shopItem;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, MyMrechantAddReviewActivity.class);
        intent.putExtra("orderCode", shopItem.getOrderCode());
        intent.putExtra("serviceCode", shopItem.getServiceCode());
        LogUtils.d("info", "orderCode===", shopItem.getOrderCode());
        LogUtils.d("info", "serviceCode===", shopItem.getServiceCode());
        // For any other pageType, the intent is built but nothing is started.
        if (StringUtils.isEqual(owner.pageType, "1")) {
            owner.fragment01.startActivityForResult(intent, 1);
        } else if (StringUtils.isEqual(owner.pageType, "3")) {
            owner.fragment03.startActivityForResult(intent, 1);
        }


    }
}
