/*
 * Cancel button of the scan result dialog: closes the dialog and calls restartScan with 0.
 */
package com.soldelix.mobile.activity.soldelix;

import android.content.DialogInterface;

/**
 * 扫一扫对话框的取消监听
 */
class ScanDialogCancelListener implements DialogInterface.OnClickListener {

    final DiscZxingActivity activity;

    ScanDialogCancelListener(DiscZxingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.restartScan(0L);
    }
}
