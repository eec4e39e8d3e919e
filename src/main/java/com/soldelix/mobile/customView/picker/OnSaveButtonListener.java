/*
 * No-argument callback for a save button click.
 */
package com.soldelix.mobile.customView.picker;

public interface OnSaveButtonListener {
    void saveButtonClicked();
}
