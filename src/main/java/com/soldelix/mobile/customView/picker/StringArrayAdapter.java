/*
 * Serves the entries of a string array as labels, with the array length as count; the array is
 * held by reference.
 */
package com.soldelix.mobile.customView.picker;

public class StringArrayAdapter implements StringPickerAdapter {
  private String[] items;

  public StringArrayAdapter(String[] items) {
    if (items != null) {
      this.items = items;
    }
  }

  @Override
  public String getItem(int position) {
    return items[position];
  }

  @Override
  public int getCount() {
    return items.length;
  }
}
