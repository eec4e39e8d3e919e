/*
 * Save callback for the moment details picker; saveButtonClicked has an empty body, so pressing
 * save changes nothing here.
 */
package com.soldelix.mobile.activity.discovery;

import com.soldelix.mobile.customView.picker.OnSaveButtonListener;

class MomentDetailsPickerSaveListener implements OnSaveButtonListener {

    final MomentDetailsActivity activity;

    MomentDetailsPickerSaveListener(MomentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void saveButtonClicked() {

    }
}
