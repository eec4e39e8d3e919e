/*
 * Opens MyWzIllegalPayActivity for the tapped row of IllegalOrderFragment03's list, passing the
 * order number and flag "1". It first writes "1" to the shared MANAGER_ORDER_STATE pref, which
 * DiscZxingActivity sets to "0".
 */
package com.soldelix.mobile.activity.soldelix.illegal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.mobile.R;

/**
 * 订单列表点击：打开违章代缴订单详情（flag "1" 表示从订单列表进入）
 */
class IllegalOrderFragment03ItemClickListener implements AdapterView.OnItemClickListener {

    final IllegalOrderFragment03 fragment;

    IllegalOrderFragment03ItemClickListener(IllegalOrderFragment03 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // row 0 is the XListView header
        int index = position - 1;
        // Filters out the header (position 0 gives -1) and any position past the loaded orders.
        // For example, position 3 opens orders.get(2).
        if (index < 0 || index >= fragment.orders.size()) {
            return;
        }
        SettingsPrefs.getInstance(fragment.activityContext).setString("MANAGER_ORDER_STATE", "1");
        Intent intent = new Intent(fragment.activityContext, MyWzIllegalPayActivity.class);
        intent.putExtra("orderNo", fragment.orders.get(index).getOrderNo());
        intent.putExtra("flag", "1");
        // a cancelled order comes back with RESULT_FIRST_USER and reloads the list
        fragment.startActivityForResult(intent, 1);
        fragment.getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
}
