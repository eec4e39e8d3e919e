/*
 * Opens the screen for one member service entry, chosen by the entry's type string.
 */
package com.soldelix.mobile.activity.my;

import android.content.Intent;
import android.view.View;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.activity.soldelix.MyCarHisActivity;
import com.soldelix.mobile.activity.soldelix.insurance.SoldelixInsuranceActivity1;
import com.soldelix.mobile.activity.localservice.CarServiceActivity;
import com.soldelix.mobile.model.bean.MvipItem;

class MyMemberServiceClickListener implements View.OnClickListener {
    private final MvipItem item;
    final MyMemberUI1 ui;

    MyMemberServiceClickListener(MyMemberUI1 mymemberui, MvipItem item) {
        ui = mymemberui;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Types "0" and "1" both store "user" under service_status and open CarServiceActivity,
        // passing the type as the "flag" extra. "2" opens MyCarHisActivity and "3" opens
        // SoldelixInsuranceActivity1.
        if (StringUtils.isEqual(item.getType(), "0")) {
            SettingsPrefs.getInstance(ui.mContext).setString("service_status", "user");
            Intent intent = new Intent(ui.mContext, CarServiceActivity.class);
            intent.putExtra("flag", "0");
            // Screens start through ui.mContext, and none is started for a result.
            ui.mContext.startActivity(intent);
        } else if (StringUtils.isEqual(item.getType(), "1")) {
            SettingsPrefs.getInstance(ui.mContext).setString("service_status", "user");
            Intent intent1 = new Intent(ui.mContext, CarServiceActivity.class);
            intent1.putExtra("flag", "1");
            ui.mContext.startActivity(intent1);
        } else if (StringUtils.isEqual(item.getType(), "2")) {
            Intent intent2 = new Intent(ui.mContext, MyCarHisActivity.class);
            ui.mContext.startActivity(intent2);
        } else if (StringUtils.isEqual(item.getType(), "3")) {
            Intent intent3 = new Intent(ui.mContext, SoldelixInsuranceActivity1.class);
            ui.mContext.startActivity(intent3);
        }
    }
}
