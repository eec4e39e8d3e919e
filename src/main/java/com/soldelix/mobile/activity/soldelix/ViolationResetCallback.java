/*
 * Reload callback for the violation search screen. It issues request 1 again, clears the
 * selection, resets the fine, fee and agency totals to zero, and records whether the network is
 * down.
 */
package com.soldelix.mobile.activity.soldelix;

import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.LoadListener;

/**
 * 重载回调
 * 点击刷新,重新刷新
 */
class ViolationResetCallback implements LoadListener {

    final MyViolationSreachActivity activity;

    ViolationResetCallback(MyViolationSreachActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.request(1);
        activity.wzCheckBox.setChecked(false);
        activity.updateCvipView(false, "");
        // The totals are zeroed before being passed to the adapter and the summary view, so both
        // show 0 and 0.0 after a reload.
        activity.fineSum = 0;
        activity.proFeeSum = 0.0;
        activity.agencyFee = "0";
        activity.violationAdapter.setSelectedCount(activity.fineSum);
        activity.violationAdapter.setTotalFine(activity.proFeeSum);
        activity.updateFineAndProFee(String.valueOf(activity.fineSum), String.valueOf(activity.proFeeSum));

        // The flag reflects network state when the reload is triggered, not whether request 1
        // succeeds.
        if (NetworkUtils.isNetworkAvailable(activity.mContext)) {
            activity.networkFailed = false;
        } else {
            activity.networkFailed = true;
        }
    }

    @Override
    public void onLoadMore() {
    }

}
