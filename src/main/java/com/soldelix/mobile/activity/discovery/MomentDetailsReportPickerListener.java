/*
 * Tracks the report reason chosen in the one-column picker: while the dialog is showing, each
 * change stores the id of reportList[index] in activity.reportType.
 */
package com.soldelix.mobile.activity.discovery;

import com.soldelix.mobile.customView.picker.SoldelixOnePickerDialog;
import com.soldelix.mobile.customView.picker.OnStringPickerItemChangeListener;
import com.soldelix.mobile.customView.picker.StringPicker;
import com.soldelix.mobile.customView.picker.StringPickerAdapter;
import com.soldelix.mobile.model.bean.ReportListItem;

class MomentDetailsReportPickerListener implements OnStringPickerItemChangeListener {

    final MomentDetailsActivity activity;
    private final SoldelixOnePickerDialog dialog;

    MomentDetailsReportPickerListener(MomentDetailsActivity activity, SoldelixOnePickerDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemChange(StringPicker stringPicker, int index, StringPickerAdapter adapter) {
        // Changes fired while the dialog is hidden are ignored, which leaves the previous
        // reportType, first set to "1" by the menu listener.
        if (dialog.isShowing()) {
            activity.reportType = ((ReportListItem) activity.reportList.get(index)).getId();
        }
    }
}
