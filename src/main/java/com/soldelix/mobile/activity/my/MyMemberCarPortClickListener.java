/*
 * Launches MyCarPortActivity from the select-car dialog with a new empty CarItem and flag "1", for
 * result code 2. It then closes selectCarDialog.
 */
package com.soldelix.mobile.activity.my;

import android.content.Intent;
import android.view.View;

import com.soldelix.mobile.R;
import com.soldelix.mobile.model.bean.CarItem;

class MyMemberCarPortClickListener implements View.OnClickListener {
    final MyMemberUI1 ui;

    MyMemberCarPortClickListener(MyMemberUI1 mymemberui) {
        ui = mymemberui;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(ui, MyCarPortActivity.class);
        CarItem carItem = new CarItem();
        intent.putExtra("carItem", carItem);
        intent.putExtra("flag", "1");
        ui.startActivityForResult(intent, 2);
        // The slide animation follows startActivityForResult, so it applies to this launch.
        ui.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        ui.selectCarDialog.dismiss();
    }
}
