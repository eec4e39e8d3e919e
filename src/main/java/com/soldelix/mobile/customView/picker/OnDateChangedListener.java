/*
 * Callback given the new PickerDate on each date change; DatePickedUpdater implements it.
 */
package com.soldelix.mobile.customView.picker;

public interface OnDateChangedListener {
    void onDateChanged(PickerDate newDate);
}
