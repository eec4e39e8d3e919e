/*
 * Routes a tap in ServiceOrderFragment03's order list. An order with getIsHyc() equal to "2" opens
 * MyWzIllegalPayActivity with the order code as orderNo and flag "1". Any other order opens
 * MyMrechantOrderDetailActivity with the code as MANAGER_ORDER.
 */
package com.soldelix.mobile.activity.my.merchant;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.soldelix.illegal.MyWzIllegalPayActivity;

/**
 * 列表项点击监听
 */
class OrderItemClickListener03 implements OnItemClickListener {
    final ServiceOrderFragment03 fragment;

    OrderItemClickListener03(ServiceOrderFragment03 fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
        // Shifted by one: tapping position 5 reads orders index 4, and position 0 gives index -1,
        // so get throws.
        String orderCode = fragment.orders.get(position - 1).getOrderCode();
        if (StringUtils.isEqual(fragment.orders.get(position - 1).getIsHyc(),
                "2")) {
            Intent payIntent = new Intent(fragment.context,
                    MyWzIllegalPayActivity.class);
            payIntent.putExtra("orderNo", orderCode);
            payIntent.putExtra("flag", "1");
            // Both branches use request code 1, so the code alone does not tell the two screens
            // apart.
            fragment.startActivityForResult(payIntent, 1);
        } else {
            Intent detailIntent = new Intent(fragment.context,
                    MyMrechantOrderDetailActivity.class);
            detailIntent.putExtra("MANAGER_ORDER", orderCode);
            fragment.startActivityForResult(detailIntent, 1);
        }
        fragment.getActivity().overridePendingTransition(
                R.anim.slide_right_in, R.anim.slide_left_out);
    }
}
