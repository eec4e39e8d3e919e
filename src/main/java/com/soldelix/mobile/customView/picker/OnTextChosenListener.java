/*
 * Callback receiving a chosen string; TextViewUpdater just shows it in its text view.
 */
package com.soldelix.mobile.customView.picker;

public interface OnTextChosenListener {

    void onTextChosen(String text);

}
