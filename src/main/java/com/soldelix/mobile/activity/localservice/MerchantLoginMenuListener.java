/*
 * Handles the two buttons of the merchant details activity's share/report popup. The first opens
 * the share popup. The second either opens the error-report dialog for a logged-in user or sends
 * the user to login. Both close the popup.
 */
package com.soldelix.mobile.activity.localservice;

import android.content.Intent;
import android.view.View;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.login.LoginMainActivity;

class MerchantLoginMenuListener implements View.OnClickListener
{
    final MerchantDetailsActivity activity;

    MerchantLoginMenuListener(final MerchantDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_cam:
                activity.showSharePopup(activity);
                activity.shareReportPopup.dismiss();
                break;

            case R.id.choose_album:
                // Login state is read fresh from settings on each click, and only "1" counts as
                // logged in. The login screen is passed LOGIN_COME "1".
                activity.loginState = SettingsPrefs.getInstance(activity.mContext).getString("LOGIN_STATE");
                if (StringUtils.isEquals(activity.loginState, "1"))
                    activity.showReportErrorDialog();
                else {
                    Intent intent = new Intent(activity.mContext, LoginMainActivity.class);
                    intent.putExtra("LOGIN_COME", "1");
                    activity.startActivity(intent);
                }
                // The popup is dismissed in both branches, after the dialog or login screen has
                // been started.
                activity.shareReportPopup.dismiss();
                break;

            default:
                break;
        }
    }
}
