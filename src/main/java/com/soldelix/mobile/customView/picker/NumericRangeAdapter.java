/*
 * Supplies the integers from start to end inclusive as labels, counting down when start is greater
 * than end.
 */
package com.soldelix.mobile.customView.picker;

public class NumericRangeAdapter implements StringPickerAdapter {
  private int start;
  private int end;

  public NumericRangeAdapter(int start, int end) {
    this.start = start;
    this.end = end;
  }

  public int getStart() {
    return start;
  }

  @Override
  public String getItem(int position) {
    // With start 5 and end 2, the count is 4 and positions 0 to 3 give "5", "4", "3", "2".
    return start > end ? String.valueOf(start - position) : String.valueOf(start + position);
  }

  public int getEnd() {
    return end;
  }

  @Override
  public int getCount() {
    // the range may run downwards, see getItem
    return Math.abs(end - start) + 1;
  }
}
