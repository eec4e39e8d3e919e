/*
 * Handles the update dialog's confirm button. It opens the download popup for the package URL and
 * version, keeps that popup's two progress text views on the main activity, and then closes the
 * update dialog.
 */
package com.soldelix.mobile.activity.soldelix;

import android.view.View;
import android.widget.TextView;

import com.soldelix.mobile.R;
import com.soldelix.mobile.utils.PopupInflater;

/** 进度条对话框的点击监听器 */
class ProgressDialogClickListener implements View.OnClickListener {

    final SoldeLixMainActivity activity;

    ProgressDialogClickListener(SoldeLixMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        View view = PopupInflater.showDownloadPopup(activity,
            activity.packageUrl, activity.mainHandler,
            activity.versionName);
        // The two progress labels are stored on the activity so later code can update the download
        // popup's text.
        activity.tvTopicHint = (TextView) view
            .findViewById(R.id.tv_Progress01);
        activity.tvShopHint = (TextView) view
            .findViewById(R.id.tv_Progress02);
        // The update dialog closes only after the download popup has been shown.
        activity.updateDialog.dismiss();
    }
}
