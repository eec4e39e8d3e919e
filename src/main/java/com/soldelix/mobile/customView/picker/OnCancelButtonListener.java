/*
 * Callback interface whose single method receives a title string.
 */
package com.soldelix.mobile.customView.picker;

public interface OnCancelButtonListener {
    void cancleButtonClicked(String cancleTitle);
}
