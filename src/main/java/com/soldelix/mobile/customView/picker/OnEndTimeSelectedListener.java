/*
 * Callback handed a string on end-time selection; EndTimeValidator ignores the argument.
 */
package com.soldelix.mobile.customView.picker;

public interface OnEndTimeSelectedListener {

    void onEndTimeSelected(String text);

}
