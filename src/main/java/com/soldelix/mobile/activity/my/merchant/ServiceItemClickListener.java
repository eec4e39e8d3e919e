/*
 * Opens ServiceDetailsActivity for the tapped entry of the merchant's service list. It passes the
 * whole item as the Serializable extra shopServiceItem and starts the screen for a result with
 * request code 1.
 */
package com.soldelix.mobile.activity.my.merchant;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.localservice.ServiceDetailsActivity;

import java.io.Serializable;

class ServiceItemClickListener implements OnItemClickListener {
    final MyMrechantServiceActivity activity;

    ServiceItemClickListener(MyMrechantServiceActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapter, View v, int position,
                            long id) {
        Intent serviceDetailIntent = new Intent(activity.mContext,
                ServiceDetailsActivity.class);
        serviceDetailIntent.putExtra("shopServiceItem",
                (Serializable) activity.serviceList.get(position - 1));
        activity.startActivityForResult(serviceDetailIntent, 1);
        activity.overridePendingTransition(R.anim.slide_right_in,
                R.anim.slide_left_out);
    }
}
