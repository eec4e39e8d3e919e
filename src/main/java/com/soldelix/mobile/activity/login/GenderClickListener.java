/*
 * Handles taps in the gender popup of the registration-info screen. It writes a label to the sex
 * text view and a code to sexValue, then closes the popup.
 */
package com.soldelix.mobile.activity.login;

import android.view.View;

import com.soldelix.mobile.R;

class GenderClickListener implements View.OnClickListener {
    final RegistInformationActivity activity;

    GenderClickListener(RegistInformationActivity registInformationActivity) {
        this.activity = registInformationActivity;
    }

    public void onClick(View v) {
        // The popup reuses the choose_cam and choose_album ids. The first gives "男" with code "1"
        // and the second gives "女" with code "2". Any other id does nothing and leaves the popup
        // open.
        switch (v.getId()) {
            case R.id.choose_cam:
                this.activity.tvSex.setText("男");
                this.activity.sexValue = "1";
                this.activity.genderPopup.dismiss();
                return;
            case R.id.choose_album:
                this.activity.tvSex.setText("女");
                this.activity.sexValue = "2";
                this.activity.genderPopup.dismiss();
                return;
            default:
                return;
        }
    }
}
