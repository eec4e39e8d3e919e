/*
 * Opens the order tapped in ServiceOrderFragment01's list. Orders whose getIsHyc() equals "2" go
 * to MyWzIllegalPayActivity with orderNo and flag "1"; all others go to
 * MyMrechantOrderDetailActivity under MANAGER_ORDER. Both are started for a result with request
 * code 1 on the fragment, and the host activity then plays the slide-in transition.
 */
package com.soldelix.mobile.activity.my.merchant;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.soldelix.illegal.MyWzIllegalPayActivity;

/**
 * 列表项点击监听
 */
class OrderItemClickListener01 implements OnItemClickListener {
    final ServiceOrderFragment01 fragment;

    OrderItemClickListener01(ServiceOrderFragment01 fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
        // The adapter position is one ahead of the index in services_list.
        fragment.orderStatus = fragment.services_list.get(position - 1).getOrderCode();
        LogUtils.d("info", "orderCode", fragment.orderStatus);

        if (StringUtils.isEqual(fragment.services_list.get(position - 1).getIsHyc(), "2")) {
            Intent payIntent = new Intent(fragment.context,
                    MyWzIllegalPayActivity.class);
            payIntent.putExtra("orderNo", fragment.orderStatus);
            payIntent.putExtra("flag", "1");
            fragment.startActivityForResult(payIntent, 1);
        } else {
            Intent detailIntent = new Intent(fragment.context,
                    MyMrechantOrderDetailActivity.class);
            detailIntent.putExtra("MANAGER_ORDER", fragment.orderStatus);
            fragment.startActivityForResult(detailIntent, 1);
        }
        // Called right after the start call, as overridePendingTransition must follow
        // startActivity to affect that transition.
        fragment.getActivity().overridePendingTransition(
                R.anim.slide_right_in, R.anim.slide_left_out);
    }
}
