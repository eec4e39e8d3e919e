package com.soldelix.mobile.activity.localservice;

import com.soldelix.mobile.customView.picker.OnSaveButtonListener;

/**
 * Save button callback of the error correction picker; does nothing
 */
class ServiceSaveListener implements OnSaveButtonListener {
    final MerchantDetailsActivity activity;

    ServiceSaveListener(MerchantDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * Left empty on purpose; only the left (confirm) button triggers a submission.
     */
    @Override
    public void saveButtonClicked() {
    }
}
