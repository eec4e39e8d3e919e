/*
 * No-argument reset callback; TimeRangeResetUpdater writes a fixed default range.
 */
package com.soldelix.mobile.customView.picker;

public interface OnTimeRangeResetListener {
    void onReset();
}
