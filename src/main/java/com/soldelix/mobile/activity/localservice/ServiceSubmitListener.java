/*
 * Turns the picker's left-button callback into an error report submission on
 * MerchantDetailsActivity.
 */
package com.soldelix.mobile.activity.localservice;

import android.widget.Toast;

import com.soldelix.mobile.customView.picker.OnCancelButtonListener;

/**
 * Submits the error report when the picker's left (confirm) button is clicked
 */
class ServiceSubmitListener implements OnCancelButtonListener {
    final MerchantDetailsActivity activity;

    ServiceSubmitListener(MerchantDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void cancleButtonClicked(String paramStr) {
        // The toast is shown before the request call, so the user gets feedback while the report
        // is being sent.
        Toast.makeText(activity.mContext, "\u6b63\u5728\u63d0\u4ea4\uff0c\u8bf7\u7a0d\u540e...", Toast.LENGTH_SHORT).show();
        activity.requestReportError();
    }
}
