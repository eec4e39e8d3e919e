/*
 * Handles the details screen's more-menu items by view id. R.id.choose_cam opens a non-cancelable
 * yes/no dialog whose confirm deletes the moment. R.id.choose_album starts a report when logged
 * in, or opens the login screen otherwise. Other ids do nothing.
 */
package com.soldelix.mobile.activity.discovery;

import android.content.Intent;
import android.view.View;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.CommDialog;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.login.LoginMainActivity;

class MomentDetailsMenuClickListener implements View.OnClickListener {

    final MomentDetailsActivity activity;

    MomentDetailsMenuClickListener(MomentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_cam:
                final CommDialog dialog = new CommDialog(activity.mContext);
                dialog.setPositiveText("是");
                dialog.setNegativeText("否");
                dialog.setTouchCancelable(false);
                dialog.setMessage("是否删除该条动态以及下面的回复？");
                dialog.setOnConfirmListener(new MomentDetailsDeleteConfirmListener(this, dialog));
                dialog.show();
                break;
            case R.id.choose_album:
                // Only a stored LOGIN_STATE equal to "1" allows reporting. reportType starts at
                // "1" here, and MomentDetailsReportPickerListener overwrites it when the picker
                // changes.
                if (StringUtils.isEqual(SettingsPrefs.getInstance(activity.mContext).getString("LOGIN_STATE"), "1")) {
                    activity.reportType = "1";
                    activity.showReportDialog();
                } else {
                    Intent intent = new Intent(activity.mContext, LoginMainActivity.class);
                    activity.startActivity(intent);
                }
                // The popup is dismissed only in this branch; the delete branch leaves it open.
                activity.morePopup.dismiss();
                break;
        }
    }
}
