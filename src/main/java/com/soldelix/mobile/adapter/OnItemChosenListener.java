/*
 * Callback for a chosen item, giving its text and its position.
 */
package com.soldelix.mobile.adapter;

public interface OnItemChosenListener {
    void onItemChosen(String text, int position);
}
