/*
 * Handles the avatar popup, where only the choose_album row reacts. It opens the personal homepage
 * for the user code saved under USER_CODE. Any other view id leaves avatarPopup open.
 */
package com.soldelix.mobile.activity.my;

import android.content.Intent;
import android.view.View;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.discovery.MomentPersonalHomepageActivity;

class MyInformationHomepageClickListener implements View.OnClickListener {
    final MyInformationActivity activity;

    MyInformationHomepageClickListener(MyInformationActivity myinformationactivity) {
        activity = myinformationactivity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.choose_album:
                // The stored user code is read through SettingsPrefs and passed on as the
                // "userCode" extra of the homepage intent.
                String s = SettingsPrefs.getInstance(activity.mContext).getString("USER_CODE");
                Intent intent = new Intent(activity.mContext, MomentPersonalHomepageActivity.class);
                intent.putExtra("userCode", s);
                activity.startActivity(intent);
                activity.avatarPopup.dismiss();
                break;
        }
    }
}
