/*
 * Source of picker labels: an item count and the label at each position.
 */
package com.soldelix.mobile.customView.picker;

/**
 * <p>
 *   存放在选择器中的一系列项目<br>
 * </p>
 */
public interface StringPickerAdapter {
  String  getItem(int position);

  int getCount();
}
