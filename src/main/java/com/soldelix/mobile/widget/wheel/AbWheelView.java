package com.soldelix.mobile.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件. A vertical wheel of adapter items: drag or fling it, and it settles on the item
 * nearest the centre row, which is the current item. Optionally cyclic; a label follows the centre
 * value ("年", "月"...).
 * Touch goes through {@link WheelGestureListener}; a fling or the settling runs in steps on
 * {@link WheelScrollHandler} (message 0 = fling, 1 = settle).
 */
public class AbWheelView extends View {

	/** Rows shown at once; the middle one is the current item. */
	private static final int VISIBLE_ITEMS = 5;
	/** One scroll step per frame. */
	private static final int FRAME_MS = 16;
	/**
	 * Length of the settling scroll in ms.
	 */
	private static final int SETTLE_DURATION = 400;
	/** Offsets up to this many pixels need no settling scroll. */
	private static final int MIN_DELTA = 1;
	/** Items measured for the wheel's wrap_content width. */
	private static final int MEASURED_ITEMS = 200;

	// shared with WheelGestureListener and WheelScrollHandler
	AbWheelAdapter adapter;
	int currentIndex;
	/** Pixels the rows are shifted down from their rest position (negative = up). */
	int itemOffset;
	boolean isCyclic;
	boolean isScrolling;
	/** Last scroller y seen by the scroll handler. */
	int scrollPosition;
	Scroller scroller;
	Handler scrollHandler;

	private final GestureDetector gestureDetector;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final TextPaint itemPaint;
	private final TextPaint valuePaint;
	private final TextPaint labelPaint;
	private final float scaledDensity;
	private Drawable centerDrawable;
	private String label;
	/** Set when measured. */
	private int widestValue;

	public AbWheelView(Context context) {
		this(context, null);
	}

	public AbWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		itemPaint = newPaint(24, Color.GRAY);
		valuePaint = newPaint(28, Color.BLACK);
		labelPaint = newPaint(28, Color.BLACK);
		labelPaint.setTextAlign(Paint.Align.LEFT);
		scroller = new Scroller(context);
		scrollHandler = new WheelScrollHandler(this) {
			@Override
			public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
				// paced to the frame rate rather than a tight loop
				return super.sendMessageAtTime(msg, Math.max(uptimeMillis, SystemClock.uptimeMillis() + FRAME_MS));
			}
		};
		gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
		// With long-press on, GestureDetector stops reporting scrolls once a press is held, which
		// would freeze slow drags.
		gestureDetector.setIsLongpressEnabled(false);
	}

	private TextPaint newPaint(int sizeSp, int color) {
		TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(sizeSp * scaledDensity);
		paint.setColor(color);
		return paint;
	}

	public void setAdapter(AbWheelAdapter adapter) {
		this.adapter = adapter;
		int count = itemsCount();
		// Keeps the index in range after a shorter adapter; an empty adapter gives 0.
		if (currentIndex >= count) {
			currentIndex = Math.max(0, count - 1);
		}
		itemOffset = 0;
		requestLayout();
		invalidate();
	}

	public AbWheelAdapter getAdapter() {
		return adapter;
	}

	public int getCurrentItem() {
		return currentIndex;
	}

	/**
	 * Makes index the current item. An index outside the items wraps round on a cyclic wheel and
	 * is ignored otherwise.
	 */
	public void setCurrentItem(int index) {
		int count = itemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			// -1 wraps to 11 on a 12-item wheel.
			index = wrap(index, count);
		}
		itemOffset = 0;
		changeCurrent(index);
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		isCyclic = cyclic;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	/** Drawn behind the centre row. */
	public void setCenterSelectDrawable(Drawable drawable) {
		centerDrawable = drawable;
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		requestLayout();
		invalidate();
	}

	public void setLabelTextColor(int color) {
		labelPaint.setColor(color);
		invalidate();
	}

	/** Text size of the other rows, in sp. */
	public void setItemTextSize(int sizeSp) {
		itemPaint.setTextSize(sizeSp * scaledDensity);
		requestLayout();
		invalidate();
	}

	public void setItemTextColor(int color) {
		itemPaint.setColor(color);
		invalidate();
	}

	/** Text size of the centre value, in sp. */
	public void setValueTextSize(int sizeSp) {
		valuePaint.setTextSize(sizeSp * scaledDensity);
		requestLayout();
		invalidate();
	}

	public void setValueTextColor(int color) {
		valuePaint.setColor(color);
		invalidate();
	}

	public void setLabelTextSize(int sizeSp) {
		labelPaint.setTextSize(sizeSp * scaledDensity);
		requestLayout();
		invalidate();
	}

	/** Height of one row, from the larger text size. */
	int getItemHeight() {
		float text = Math.max(itemPaint.getTextSize(), valuePaint.getTextSize());
		// 28 sp at scaledDensity 2 is 56 px, giving a 90 px row. The minimum of 1 keeps the
		// divisions in scrollBy and settleItems from dividing by zero.
		return Math.max(1, Math.round(text * 1.6f));
	}

	/** Moves the rows by delta pixels (positive = down, towards earlier items). */
	void scrollBy(int delta) {
		isScrolling = true;
		int count = itemsCount();
		if (count == 0) {
			return;
		}
		int height = getItemHeight();
		itemOffset += delta;
		// Integer division truncates toward zero. With a 90 px row and an offset of 200, the
		// result is 2 steps with a remainder of 20.
		int steps = itemOffset / height;
		int index = currentIndex - steps;
		if (isCyclic) {
			index = wrap(index, count);
		} else if (index < 0) {
			// At an end of a non-cyclic wheel, the steps are capped and the excess stays in the
			// offset. At index 1 with an offset of 200: 1 step, 110 px left, then limited to 180.
			steps = currentIndex;
			index = 0;
		} else if (index >= count) {
			steps = currentIndex - count + 1;
			index = count - 1;
		}
		int offset = itemOffset - steps * height;
		changeCurrent(index);
		// past either end of a non-cyclic wheel the rows go at most half the wheel further
		int limit = height * (VISIBLE_ITEMS / 2);
		itemOffset = Math.max(-limit, Math.min(limit, offset));
		invalidate();
	}

	void setNextMessage(int what) {
		// Only one step message is pending at a time.
		cancelScrollMessages();
		scrollHandler.sendEmptyMessage(what);
	}

	void cancelScrollMessages() {
		scrollHandler.removeMessages(0);
		scrollHandler.removeMessages(1);
	}

	/** A touch stopped the fling: its steps end, the touch carries on. */
	void stopScrolling() {
		cancelScrollMessages();
	}

	/** After a drag or a fling: scrolls the rows to the nearest item (message 1). */
	void finishScrolling() {
		int count = itemsCount();
		if (count == 0) {
			settleItems();
			return;
		}
		int height = getItemHeight();
		int offset = itemOffset;
		// Past half a row, the target becomes the neighbouring item unless a non-cyclic wheel is
		// at that end. With a 90 px row, an offset of 50 becomes 50 - 91 = -41.
		if (Math.abs(offset) > height / 2) {
			boolean canMove = isCyclic || (offset > 0 ? currentIndex > 0 : currentIndex < count - 1);
			if (canMove) {
				offset += offset > 0 ? -(height + MIN_DELTA) : height + MIN_DELTA;
			}
		}
		// Offsets of 1 px or less settle at once, without a scroll.
		if (Math.abs(offset) > MIN_DELTA) {
			isScrolling = true;
			// Reset because the scroller starts at y = 0.
			scrollPosition = 0;
			scroller.startScroll(0, 0, 0, offset, SETTLE_DURATION);
			setNextMessage(1);
		} else {
			settleItems();
		}
	}

	/** Ends the scrolling on the item nearest the centre. */
	void settleItems() {
		int count = itemsCount();
		int height = getItemHeight();
		// Rounds to the nearest row: an offset of 50 with a 90 px row gives 1 step.
		int steps = Math.round((float) itemOffset / height);
		if (steps != 0 && count > 0) {
			int index = currentIndex - steps;
			changeCurrent(isCyclic ? wrap(index, count) : Math.max(0, Math.min(count - 1, index)));
		}
		itemOffset = 0;
		scrollPosition = 0;
		isScrolling = false;
		invalidate();
	}

	private void changeCurrent(int index) {
		if (index == currentIndex) {
			return;
		}
		int old = currentIndex;
		currentIndex = index;
		// Iterates a copy, so a listener may add listeners during the callback without a
		// ConcurrentModificationException.
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
			listener.onChanged(this, old, index);
		}
	}

	private int itemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private static int wrap(int index, int count) {
		// Java's % keeps the sign of the dividend: -1 % 12 = -1, which becomes 11.
		index %= count;
		return index < 0 ? index + count : index;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// An empty wheel consumes touches and does nothing with them.
		if (itemsCount() == 0) {
			return true;
		}
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
			// Keeps parents such as scroll views from intercepting the drag.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		boolean handled = gestureDetector.onTouchEvent(event);
		// An up or cancel that the detector does not report as handled settles the wheel here.
		if (!handled && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
			finishScrolling();
		}
		return true;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Pending steps would otherwise keep running after detach.
		cancelScrollMessages();
		scroller.forceFinished(true);
	}

	/** Width of the widest value, at the value text size. */
	private int widestValue() {
		int widest = 0;
		// At most 200 items are measured, to bound the cost for large adapters.
		int count = Math.min(itemsCount(), MEASURED_ITEMS);
		for (int i = 0; i < count; i++) {
			String item = adapter.getItem(i);
			if (item != null) {
				widest = (int) Math.max(widest, valuePaint.measureText(item));
			}
		}
		return widest;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		widestValue = widestValue();
		// One extra row height is added as horizontal margin.
		int width = widestValue + labelWidth() + getPaddingLeft() + getPaddingRight() + getItemHeight();
		int height = VISIBLE_ITEMS * getItemHeight() + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	private int labelWidth() {
		// The label adds a gap of a quarter row.
		return label == null || label.length() == 0 ? 0 : (int) labelPaint.measureText(label) + getItemHeight() / 4;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getItemHeight();
		int centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
		if (centerDrawable != null) {
			centerDrawable.setBounds(0, centerY - height / 2, getWidth(), centerY + height / 2);
			centerDrawable.draw(canvas);
		}
		int count = itemsCount();
		if (count == 0) {
			return;
		}
		// a wheel narrower than its text draws the text smaller
		int space = getWidth() - getPaddingLeft() - getPaddingRight();
		float needed = widestValue + labelWidth() + getItemHeight() / 4f;
		// Needing 300 px in 240 gives fit = 0.8. Before layout (space 0), nothing is scaled.
		float fit = needed > space && space > 0 ? space / needed : 1f;
		float itemSize = itemPaint.getTextSize();
		float valueSize = valuePaint.getTextSize();
		float labelSize = labelPaint.getTextSize();
		int labelWidth = labelWidth();
		// The paints are shared with measuring, so the sizes are restored at the end of onDraw.
		itemPaint.setTextSize(itemSize * fit);
		valuePaint.setTextSize(valueSize * fit);
		labelPaint.setTextSize(labelSize * fit);
		// values are centred in the space left of the label
		float centerX = getPaddingLeft() + (space - labelWidth * fit) / 2f;
		// With 5 visible rows, i runs from -3 to 3: one extra row at each edge, so rows entering
		// during a scroll are already drawn.
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentIndex + i;
			if (isCyclic) {
				index = wrap(index, count);
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			TextPaint paint = i == 0 ? valuePaint : itemPaint;
			float y = centerY + i * height + itemOffset;
			canvas.drawText(text, centerX, baseline(paint, y), paint);
		}
		if (label != null && label.length() > 0) {
			String value = adapter.getItem(currentIndex);
			float valueWidth = value == null ? 0 : valuePaint.measureText(value);
			// The label sits right of the centre value's text, separated by an eighth of a
			// (scaled) row.
			canvas.drawText(label, centerX + valueWidth / 2 + height * fit / 8f, baseline(labelPaint, centerY), labelPaint);
		}
		itemPaint.setTextSize(itemSize);
		valuePaint.setTextSize(valueSize);
		labelPaint.setTextSize(labelSize);
	}

	private static float baseline(Paint paint, float centerY) {
		Paint.FontMetrics metrics = paint.getFontMetrics();
		// ascent is negative, so this baseline centres the glyphs vertically on centerY.
		return centerY - (metrics.ascent + metrics.descent) / 2;
	}
}
