/*
 * Opens MerchantDetailsActivity for the tapped shop in the merchant's shop list. It passes the
 * shop's shopCode and flag "1", starts the screen with request code 1 and follows with the slide
 * transition.
 */
package com.soldelix.mobile.activity.my.merchant;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.localservice.MerchantDetailsActivity;

/**
 * 列表点击监听
 */
class ShopItemClickListener implements OnItemClickListener {
    final MyMrechantManageActivity activity;

    ShopItemClickListener(MyMrechantManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
        Intent merchantDetailsIntent = new Intent(activity.mContext,
                MerchantDetailsActivity.class);
        merchantDetailsIntent.putExtra("shopCode",
                activity.shops.get(position - 1).getShopCode());
        merchantDetailsIntent.putExtra("flag", "1");
        activity.startActivityForResult(merchantDetailsIntent, 1);
        // Placed right after the start call so it affects that launch.
        activity.overridePendingTransition(R.anim.slide_right_in,
                R.anim.slide_left_out);
    }
}
