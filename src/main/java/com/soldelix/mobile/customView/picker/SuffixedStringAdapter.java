/*
 * Wraps another adapter, adds a fixed suffix to each label and passes the count through, so a
 * suffix of " min" turns "5" into "5 min".
 */
package com.soldelix.mobile.customView.picker;

public class SuffixedStringAdapter implements StringPickerAdapter {
  private String suffix;
  private StringPickerAdapter adapter;

  public SuffixedStringAdapter(String suffix, StringPickerAdapter adapter) {
    this.suffix = suffix;
    this.adapter = adapter;
  }

  @Override
  public String getItem(int position) {
    return adapter.getItem(position) + suffix;
  }

  @Override
  public int getCount() {
    return adapter.getCount();
  }
}
