/*
 * Starts payment for an unpaid order row and picks the screen by the item's member flag. Member
 * orders go to the member booking payment screen with plate, appointment, shop name and price as
 * separate extras. All other orders go to the merchant service payment screen with the whole item
 * attached.
 */
package com.soldelix.mobile.adapter;

import android.content.Intent;
import android.view.View;

import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.activity.localservice.MemberSubscribePayActivity;
import com.soldelix.mobile.activity.my.merchant.MyMrechantServicePayActivity;
import com.soldelix.mobile.model.bean.ShopSerItem;

class PayOrderClickListener2 implements View.OnClickListener {
    final ServiceOrderAdapter adapter;
    private final ShopSerItem item;

    PayOrderClickListener2(ServiceOrderAdapter adapter, ShopSerItem shopSerItem) {
        this.adapter = adapter;
        this.item = shopSerItem;
    }

    @Override
    public void onClick(View v) {
        String isMember = item.getIsHyc();
        Intent intent = null;

        // 会员
        if (StringUtils.isEqual("1", isMember)) {
            // Only the exact string "1" selects this path; a null flag or any other value goes to
            // the else branch.
            intent = new Intent(adapter.context, MemberSubscribePayActivity.class);
            intent.putExtra("orderCode", item.getOrderCode());
            intent.putExtra("serviceCode", item.getServiceCode());
            intent.putExtra("plateNumber", item.getPlateNumber());
            intent.putExtra("data", item.getAppointment());
            intent.putExtra("shopName", item.getShopName());
            intent.putExtra("orderPrice", item.getOrderCountPrice());
            adapter.context.startActivity(intent);
            return;
        }
        else{
            intent = new Intent(adapter.context, MyMrechantServicePayActivity.class);
            intent.putExtra("orderCode", item.getOrderCode());
            intent.putExtra("serviceCode", item.getServiceCode());
            // The whole item travels as one extra, so ShopSerItem has to be Serializable or
            // Parcelable for this putExtra overload to accept it.
            intent.putExtra("ServiceOrderItem", item);
            intent.putExtra("flag", "order");
            adapter.context.startActivity(intent);
        }
    }
}
