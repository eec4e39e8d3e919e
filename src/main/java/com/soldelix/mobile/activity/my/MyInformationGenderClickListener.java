/*
 * Applies the gender picked in genderPopup. choose_cam shows "男" and stores code "1"; choose_album
 * shows "女" and stores "2". Each choice calls markModified and closes the popup. Other view ids
 * are ignored and leave the popup open.
 */
package com.soldelix.mobile.activity.my;

import android.view.View;

import com.soldelix.mobile.R;

class MyInformationGenderClickListener implements View.OnClickListener {
    final MyInformationActivity activity;

    MyInformationGenderClickListener(MyInformationActivity myinformationactivity) {
        activity = myinformationactivity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.choose_cam:
                activity.tvSex.setText("男");
                activity.gender = "1";
                activity.markModified();
                activity.genderPopup.dismiss();
                break;
            case R.id.choose_album:
                activity.tvSex.setText("女");
                activity.gender = "2";
                activity.markModified();
                activity.genderPopup.dismiss();
                break;
        }
    }
}
