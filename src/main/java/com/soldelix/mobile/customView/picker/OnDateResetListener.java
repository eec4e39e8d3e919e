/*
 * No-argument reset callback; DateResetUpdater implements it to redraw its text view.
 */
package com.soldelix.mobile.customView.picker;

public interface OnDateResetListener {

    void onReset();

}
