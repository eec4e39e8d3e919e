/*
 * Stores the error type chosen in the error-correction picker on MerchantDetailsActivity. Each
 * change writes both the label and the matching error type code, so the two values stay in step
 * for the activity to use.
 */
package com.soldelix.mobile.activity.localservice;

import com.soldelix.mobile.customView.picker.SoldelixOnePickerDialog;
import com.soldelix.mobile.customView.picker.StringPicker;
import com.soldelix.mobile.customView.picker.StringPickerAdapter;
import com.soldelix.mobile.customView.picker.OnStringPickerItemChangeListener;
import com.soldelix.mobile.model.bean.ErrorCorrectionItem;

/**
 * Listener for the error type picker dialog - handles when user selects an error type
 */
class ErrorTypePickerListener implements OnStringPickerItemChangeListener {
    final MerchantDetailsActivity activity;
    private final SoldelixOnePickerDialog dialog;

    ErrorTypePickerListener(MerchantDetailsActivity activity, SoldelixOnePickerDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemChange(StringPicker picker, int index, StringPickerAdapter adapter) {
        // Changes that arrive while the dialog is not showing are ignored, so the previous choice
        // stays in place.
        if (dialog.isShowing()) {
            // One index selects both the label in errorTypes and the item in errorCorrectionItems,
            // so the two lists must be in the same order; index 2, for example, stores the third
            // label and the third item's type.
            activity.reportContent = activity.errorTypes[index];
            activity.reportType = ((ErrorCorrectionItem) activity.errorCorrectionItems.get(index)).getErrorType();
        }
    }
}
