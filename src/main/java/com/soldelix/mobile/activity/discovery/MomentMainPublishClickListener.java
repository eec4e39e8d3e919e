/*
 * Publish button on the moments main screen: a stored LOGIN_STATE of "1" opens
 * MomentCreateTimelineActivity, and any other value opens LoginMainActivity instead.
 */
package com.soldelix.mobile.activity.discovery;

import android.content.Intent;
import android.view.View;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.login.LoginMainActivity;

class MomentMainPublishClickListener implements View.OnClickListener {

    final MomentMainActivity activity;

    MomentMainPublishClickListener(MomentMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The comparison is against the exact string "1", read fresh from SettingsPrefs on every
        // click.
        if (StringUtils.isEqual(SettingsPrefs.getInstance(activity.mContext).getString("LOGIN_STATE"),
                "1")) {
            final Intent intent = new Intent(activity.mContext,
                    MomentCreateTimelineActivity.class);
            activity.startActivity(intent);
        } else {
            final Intent intent = new Intent(activity.mContext,
                    LoginMainActivity.class);
            activity.startActivity(intent);
        }
        // This runs after either branch, so both screens open with the same slide transition.
        activity.overridePendingTransition(R.anim.slide_right_in,
                R.anim.slide_left_out);
    }
}
