/*
 * Confirm button of the scan result dialog. It closes the dialog, hands the decoded text to the
 * activity's scan text handler, shows a toast and restarts scanning.
 */
package com.soldelix.mobile.activity.soldelix;

import android.content.DialogInterface;

import com.soldelix.core.utils.TU;
import com.google.zxing.Result;

/**
 * 扫一扫结果监听
 */
class ScanResultDialogListener implements DialogInterface.OnClickListener {

    final DiscZxingActivity activity;
    /**
     * Fixed at construction, so each dialog gets its own listener holding its own scan result.
     */
    private final Result result;

    ScanResultDialogListener(DiscZxingActivity activity, Result result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        DiscZxingActivity.handleScanText(result.getText(), activity);
        TU.show(activity.mContext, "");
        activity.restartScan(0L);
    }
}
