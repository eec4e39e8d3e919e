/*
 * Callback for picker changes, given the picker, the wrapped item index and its adapter.
 */
package com.soldelix.mobile.customView.picker;

public interface OnStringPickerItemChangeListener {
  void onItemChange(StringPicker sender, int newPosition, StringPickerAdapter adapter);
}
