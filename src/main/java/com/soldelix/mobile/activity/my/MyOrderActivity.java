/*
 * Shows a menu of three order categories and opens the matching order screen when a row is tapped.
 * onCreate inflates the layout and wires the rows. onClick picks the target screen by view id and
 * starts it with a slide transition. Two of the three paths first store "1" under the
 * MANAGER_ORDER_STATE preference.
 */
package com.soldelix.mobile.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.soldelix.illegal.IllegalOrderMainActivity;
import com.soldelix.mobile.activity.soldelix.insurance.InsuranceMainActivity;
import com.soldelix.mobile.activity.my.merchant.ServiceOrderMainActivity;

/**
 * 我的订单
 *
 */
public class MyOrderActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout serviceLayout;//我的预约单

    private LinearLayout insuranceLayout;//我的买保单

    private LinearLayout illegalLayout;//我的代办单

    /**
     * Binds lin1, lin2 and lin3 to the insurance, service and illegal rows and registers this
     * activity as their click listener. It must run after setContentView, or the lookups have no
     * layout to search.
     */
    private void initViews() {
        setTitle("");
        insuranceLayout = (LinearLayout) findViewById(R.id.lin1);
        serviceLayout = (LinearLayout) findViewById(R.id.lin2);
        illegalLayout = (LinearLayout) findViewById(R.id.lin3);
        insuranceLayout.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);
        illegalLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // lin1 opens the insurance screen without touching the MANAGER_ORDER_STATE preference,
            // unlike the other two rows.
            case R.id.lin1:
                Intent insuranceIntent = new Intent(this, InsuranceMainActivity.class);
                startActivity(insuranceIntent);
                // The slide-right-in and slide-left-out pair is applied right after startActivity,
                // and the same pair is used for all three rows.
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case R.id.lin2:
                Intent serviceIntent = new Intent(this, ServiceOrderMainActivity.class);
                // The preference is written before startActivity, so the value is already saved
                // when the service order screen is launched.
                SettingsPrefs.getInstance(mContext).setString("MANAGER_ORDER_STATE", "1");
                startActivity(serviceIntent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case R.id.lin3:
                Intent illegalIntent = new Intent(this, IllegalOrderMainActivity.class);
                SettingsPrefs.getInstance(mContext).setString("MANAGER_ORDER_STATE", "1");
                startActivity(illegalIntent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_order_main);
        initViews();

    }

}
