/*
 * Turns gestures into scrolling of a StringPicker by writing its package-visible scroller,
 * scrollOffset, lastPosition and flinging fields directly. A press stops any motion, and a drag
 * shifts the offset and reports newly centered items. A fling hands the motion to the scroller,
 * which the picker's computeScroll then follows and snaps.
 */
package com.soldelix.mobile.customView.picker;

import android.view.GestureDetector;
import android.view.MotionEvent;

class PickerGestureListener extends GestureDetector.SimpleOnGestureListener {
  final StringPicker picker;

  PickerGestureListener(StringPicker picker) {
    this.picker = picker;
  }

  @Override
  public boolean onDown(MotionEvent event) {
    // Clearing flinging and stopping the scroller keep computeScroll from moving or snapping the
    // wheel once the finger lands.
    picker.flinging = false;
    picker.scroller.forceFinished(true);

    picker.lastPosition = picker.getCurrentPosition();
    return true;
  }

  @Override
  public boolean onFling(MotionEvent e1,
      MotionEvent e2,
      float velocityX,
      float velocityY) {
    picker.flinging = true;
    // The fling is vertical only and unbounded; the velocity is reversed and cut to two thirds, so
    // -3000 px/s becomes 2000.
    picker.scroller.fling(0, (int) picker.scrollOffset, 0, -(int) velocityY / 3 * 2, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
    picker.invalidate();

    return true;
  }

  @Override
  public boolean onScroll(MotionEvent e1,
      MotionEvent e2,
      float distanceX,
      float distanceY) {
    // distanceY is positive when the finger moves up, so the offset grows and later items move to
    // the center.
    picker.scrollOffset += distanceY;
    if (picker.lastPosition != picker.getCurrentPosition()) {
      picker.lastPosition = picker.getCurrentPosition();
      picker.dispatchItemChange(picker.lastPosition);
    }
    picker.invalidate();

    return true;
  }
}
