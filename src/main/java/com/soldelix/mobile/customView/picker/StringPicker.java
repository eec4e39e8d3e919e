/*
 * Draws an endless, wrapping vertical wheel of adapter strings that the user can drag and fling.
 * All position state is the pixel value scrollOffset; dividing it by itemHeight and wrapping by
 * the adapter count gives the centered item. PickerGestureListener moves the offset on touch and a
 * Scroller animates flings. computeScroll follows the Scroller, reports each newly centered item
 * and snaps once a fling ends. onDraw paints the centered item in the selected color and its
 * neighbours out to both edges.
 */
package com.soldelix.mobile.customView.picker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.soldelix.mobile.StyleableIndices;

public class StringPicker extends View {
  private static final int SCROLLING_DURATION = 300;
  /**
   * Used as the snap duration in ms after an up or cancel that the gesture detector did not
   * consume.
   */
  private static final int MINIMUM_VELOCITY = 400;
  /**
   * Built by a field initializer, which runs before the constructor body, so it already exists
   * when initAttributes creates the detector.
   */
  private GestureDetector.OnGestureListener gestureListener = new PickerGestureListener(this);
  private GestureDetector gestureDetector;
  private int itemHeight;
  private int textSize;
  private int textColorItem;
  private int textColorSelected;
  private StringPickerAdapter adapter;
  private OnStringPickerItemChangeListener itemChangeListener;
  private TextPaint textPaint;
  private float textBaselineOffset;
  Scroller scroller;
  /**
   * Unbounded and possibly negative; the item index is this value divided by itemHeight and
   * wrapped into the adapter range.
   */
  float scrollOffset = 0;
  /**
   * Last position reported, so a change is dispatched only when the centered item differs.
   */
  int lastPosition;
  /**
   * Set by a fling so that computeScroll snaps once the scroller stops.
   */
  boolean flinging = false;

  public StringPicker(Context context) {
    this(context, null);
  }

  public StringPicker(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttributes(attrs);
  }

  /**
   * The position is wrapped first, so listeners get an index from 0 to count-1 even for negative
   * offsets.
   */
  void dispatchItemChange(int position) {
    if (itemChangeListener != null) {
      itemChangeListener.onItemChange(this, normalizeIndex(position), adapter);
    }
  }

  private void drawItemText(Canvas canvas, String text, float centerX, float centerYInView, int textColor) {
    textPaint.setColor(textColor);
    canvas.drawText(text, centerX, centerYInView + textBaselineOffset / 2, textPaint);
  }

  private void initAttributes(AttributeSet attrs) {
    scroller = new Scroller(getContext(), new DecelerateInterpolator());
    gestureDetector = new GestureDetector(getContext(), gestureListener);
    textPaint = new TextPaint();
    textPaint.setAntiAlias(true);
    textPaint.setTextAlign(Paint.Align.CENTER);

    TypedArray array = getContext().obtainStyledAttributes(attrs, StyleableIndices.StringPicker);
    // Attribute indices 0 to 5 are text size, item color, selected color, item height,
    // comma-separated items and start item.
    setTextSize(array.getDimensionPixelSize(0, 18));
    setTextColorItem(array.getColor(1, Color.parseColor("#BDBFC4")));
    setTextColorSelected(array.getColor(2, Color.parseColor("#50B3FA")));
    // Runs while itemHeight is still 0, so getCurrentPosition returns 0 and the offset becomes 0;
    // the start item kept in lastPosition is applied once the height is set.
    setCurrentItem(array.getInt(5, 0));
    // The fallback is 48dp converted to pixels with the display density.
    setItemHeight(array.getDimensionPixelSize(3, (int) (getResources().getDisplayMetrics().density
        * 48)));
    // Start item 3 with 120 px items gives an offset of 360.
    scrollOffset = getItemHeight() * lastPosition;

    String items = array.getString(4);
    if (items != null) {
      // XML items are split on commas, so "a,b,c" gives three labels.
      setStringPickerAdapter(new StringArrayAdapter(items.split(",")));
    }

    array.recycle();
  }

  private String getItemText(int position) {
    position = normalizeIndex(position);
    return adapter.getItem(position);
  }

  /**
   * Java's % keeps the dividend's sign, so with 5 items -1 gives 4 and 7 gives 2.
   */
  private int normalizeIndex(int position) {
    int count = adapter.getCount();
    int delta = position % count;
    return delta >= 0 ? delta : delta + count;
  }

  final int getCurrentPosition() {
    // Division truncates toward zero; with 100 px items and 5 items, offset 250 gives 2, and -250
    // gives -2, shifted to 3.
    int position = itemHeight > 0 ? ((int) scrollOffset) / itemHeight % adapter.getCount() : 0;
    if (position < 0) {
      position += adapter.getCount();
    }

    return position;
  }

  private int getItemOffset() {
    // With 100 px items, 250 gives 50 and -250 gives -50; callers scroll by the negative to land
    // on 200 or -200.
    return ((int) scrollOffset) % getItemHeight();
  }

  @Override
  public void computeScroll() {
    if (scroller.computeScrollOffset()) {
      scrollOffset = scroller.getCurrY();
      // Only the item centered at each frame is reported, so items skipped within one frame send
      // no callback.
      if (lastPosition != getCurrentPosition()) {
        lastPosition = getCurrentPosition();
        dispatchItemChange(lastPosition);
      }
      postInvalidate();
    } else if (flinging) {
      // Cleared before starting the snap so that the snap's own end does not trigger another snap.
      flinging = false;

      // snap to the nearest item after a fling
      int extra = this.getItemOffset();
      scroller.startScroll(0, (int) scrollOffset, 0, -extra, SCROLLING_DURATION);
      postInvalidate();
    }
  }

  public int getCurrentItem() {
    int position = getCurrentPosition();
    return normalizeIndex(position);
  }

  public int getItemHeight() {
    return itemHeight;
  }

  public StringPickerAdapter getStringPickerAdapter() {
    return adapter;
  }

  public int getTextColorItem() {
    return textColorItem;
  }

  public int getTextColorSelected() {
    return textColorSelected;
  }

  public int getTextSize() {
    return textSize;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    if (adapter == null) {
      return;
    }

    // Mid-way between items the centered text rises by the offset, so 30 px into an item draws it
    // 30 px above the middle.
    int offset = getItemOffset();
    int currentPosition = getCurrentPosition();

    int viewHeight = getHeight();
    int centerX = getWidth() / 2;

    int centerYInView = viewHeight / 2 - offset;
    this.drawItemText(canvas, getItemText(currentPosition), centerX, centerYInView,
        textColorSelected);

    int currentYInView = centerYInView;
    int position = currentPosition;
    // Rows are drawn upward one itemHeight apart with falling positions until one reaches the top
    // edge; getItemText wraps the negative positions.
    while (currentYInView > 0) {
      currentYInView -= getItemHeight();
      --position;
      this.drawItemText(canvas, getItemText(position), centerX, currentYInView, textColorItem);
    }

    currentYInView = centerYInView;
    position = currentPosition;
    // The same is done downward until a row reaches the bottom, so any view height is filled.
    while (currentYInView < viewHeight) {
      currentYInView += getItemHeight();
      ++position;
      this.drawItemText(canvas, getItemText(position), centerX, currentYInView, textColorItem);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (adapter != null) {
      super.onTouchEvent(event);

      // After a fling the detector returns true and computeScroll does the snap; after a plain
      // drag it returns false and the snap happens here.
      if (!gestureDetector.onTouchEvent(event)
          && (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP)) {
        int offset = getItemOffset();
        scroller.startScroll(0, (int) scrollOffset, 0, -offset, MINIMUM_VELOCITY);
        invalidate();
      }

      // Every event is consumed while an adapter is set, so the view receives the whole gesture.
      return true;
    } else {
      return super.onTouchEvent(event);
    }
  }

  public void setCurrentItem(int currentItem) {
    // The offset jumps without animation, and no item change is dispatched.
    if (getCurrentPosition() != currentItem) {
      scrollOffset = getItemHeight() * currentItem;
      lastPosition = currentItem;
      invalidate();
    }
  }

  public void setItemHeight(int itemHeight) {
    // Zero is refused because getItemOffset takes the offset modulo the height.
    if (itemHeight == 0) {
      throw new IllegalArgumentException("setItemHeight(),Item高度不能为0");
    }

    if (this.itemHeight != itemHeight) {
      // getCurrentPosition still uses the old height here, so the centered item is kept; item 2
      // moves from 200 to 240 when the height goes from 100 to 120.
      scrollOffset = getCurrentPosition() * itemHeight;
      this.itemHeight = itemHeight;
      invalidate();
    }
  }

  public void setOnStringPickerItemChangeListener(OnStringPickerItemChangeListener listener) {
    this.itemChangeListener = listener;
  }

  public void setStringPickerAdapter(StringPickerAdapter adapter) {
    // scrollOffset is left as is, so the same offset is reread against the new item count.
    this.adapter = adapter;
    invalidate();
  }

  public void setTextColorItem(int textColorItem) {
    this.textColorItem = textColorItem;
    invalidate();
  }

  public void setTextColorSelected(int textColorSelected) {
    this.textColorSelected = textColorSelected;
    invalidate();
  }

  public void setTextSize(int textSize) {
    textPaint.setTextSize(textSize);

    // shift used to center the text vertically around its draw position
    Paint.FontMetrics textMetrics = textPaint.getFontMetrics();
    textBaselineOffset = (textMetrics.bottom - textMetrics.top) / 2 - (textMetrics.bottom - textMetrics.descent);

    this.textSize = textSize;
    invalidate();
  }
}
