package com.soldelix.mobile.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Scroller;

import com.soldelix.mobile.StyleableIndices;

/**
 * Shows one child at a time; the children sit in a row (android:orientation="vertical": a column),
 * each as large as the switcher. While it has focus two popups beside it step back and forward;
 * they close after idleTimeout ms without use. Attributes (optional): animationDuration (ms),
 * idleTimeout (ms), decreaseButton and increaseButton (layouts of the two popups; plain "-" and
 * "+" buttons by default).
 */
public class Switcher extends ViewGroup {

	/** Scroller offset in px along the orientation (equals the view's own scroll). */
	int currentScroll;
	/** Index where the last snap ended. */
	int currentIndex;
	/** Width (horizontal) or height (vertical) of one child. */
	int itemSize;
	/** 0 = horizontal, 1 = vertical. */
	int orientation;
	final Scroller scroller;
	/**
	 * restartIdleTimer sends message 2 after idleTimeout. startScroll sends 0 for a step and 1 for
	 * a snap.
	 */
	final Handler handler = new ScrollHandler(this);
	final PopupWindow firstPopup;
	final PopupWindow secondPopup;
	IndexListener listener;

	private final int duration;
	private final int idleTimeout;
	private final GestureDetector detector;
	/** Index last reported to the listener. */
	private int shownIndex;

	public Switcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIndices.Switcher);
		duration = a.getInteger(StyleableIndices.Switcher_animationDuration, 300);
		idleTimeout = a.getInteger(StyleableIndices.Switcher_idleTimeout, 3000);
		int decreaseLayout = a.getResourceId(StyleableIndices.Switcher_decreaseButton, 0);
		int increaseLayout = a.getResourceId(StyleableIndices.Switcher_increaseButton, 0);
		a.recycle();
		// The raw android:orientation value is read here. Without attrs it stays 0, horizontal.
		if (attrs != null) {
			orientation = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android",
					"orientation", 0);
		}
		scroller = new Scroller(context);
		detector = new GestureDetector(context, new SwitcherGestureListener(this));
		firstPopup = stepPopup(decreaseLayout, "-", new SwitcherStepBackListener(this));
		secondPopup = stepPopup(increaseLayout, "+", new SwitcherStepForwardListener(this));
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	private PopupWindow stepPopup(int layout, String word, View.OnClickListener click) {
		View button;
		if (layout != 0) {
			button = LayoutInflater.from(getContext()).inflate(layout, null);
		} else {
			button = new Button(getContext());
			((Button) button).setText(word);
		}
		button.setOnClickListener(click);
		return new PopupWindow(button, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Every child is measured to exactly the switcher's own size.
		int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(w, h);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int w = r - l;
		int h = b - t;
		itemSize = orientation == 0 ? w : h;
		for (int i = 0; i < getChildCount(); i++) {
			// The children sit end to end: at width 300, child 2 spans x 600 to 900.
			int x = orientation == 0 ? i * w : 0;
			int y = orientation == 0 ? 0 : i * h;
			getChildAt(i).layout(x, y, x + w, y + h);
		}
		// Only a size change moves the scroll offset.
		if (!changed) {
			return;
		}
		// keep the current child in view after a size change
		stopScroll();
		// This jumps without animation. Example: index 2 at a new width of 320 gives target 640.
		int target = currentIndex * itemSize;
		// The offset falls by currentScroll minus target, which lands it exactly on target.
		scrollByDelta(currentScroll - target);
		currentScroll = target;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = detector.onTouchEvent(event);
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// a touch may have stopped a step half way: settle on the nearest child
			onScrollFinished();
		}
		return handled;
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, android.graphics.Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		if (gainFocus) {
			showPopups();
		} else {
			// Losing focus hides both popups and cancels the idle timer.
			handler.removeMessages(2);
			firstPopup.dismiss();
			secondPopup.dismiss();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Pending scroll steps and the timer are cancelled so none runs after detaching.
		stopScroll();
		handler.removeMessages(2);
		firstPopup.dismiss();
		secondPopup.dismiss();
		super.onDetachedFromWindow();
	}

	/** Back button below the start edge, forward button below the end edge. */
	private void showPopups() {
		// Showing a popup needs a window token, so before attach nothing is shown.
		if (getWindowToken() != null && !firstPopup.isShowing()) {
			firstPopup.showAsDropDown(this, 0, 0);
		}
		if (getWindowToken() != null && !secondPopup.isShowing()) {
			View content = secondPopup.getContentView();
			// The content is measured by hand so the forward popup's right edge lines up with the
			// switcher's.
			content.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			secondPopup.showAsDropDown(this, getWidth() - content.getMeasuredWidth(), 0);
		}
		restartIdleTimer();
	}

	private void restartIdleTimer() {
		handler.removeMessages(2);
		handler.sendEmptyMessageDelayed(2, idleTimeout);
	}

	/** Nearest child to a scroll offset, within the children. */
	int indexForScroll(int scroll) {
		if (itemSize <= 0 || getChildCount() == 0) {
			return 0;
		}
		// This rounds to the nearest child. With itemSize 300, offset 449 gives 1 and 450 gives 2.
		// Offsets past either end are clamped.
		int index = (scroll + itemSize / 2) / itemSize;
		return Math.max(0, Math.min(index, getChildCount() - 1));
	}

	/** Tells the listener when the child under the middle changes. */
	void updateIndex(int index) {
		// shownIndex starts at 0, so resting on the first child is never reported by itself.
		if (index != shownIndex) {
			shownIndex = index;
			if (listener != null) {
				listener.onIndexChanged(index);
			}
		}
	}

	/** Moves the content by delta px against the scroll direction (scroll offset falls by delta). */
	void scrollByDelta(int delta) {
		if (orientation == 0) {
			scrollBy(-delta, 0);
		} else {
			scrollBy(0, -delta);
		}
	}

	/** A step ended (possibly between children): snap to the nearest one. */
	void onScrollFinished() {
		// Nothing happens while a scroll still runs.
		if (!scroller.isFinished()) {
			return;
		}
		int target = indexForScroll(currentScroll) * itemSize;
		if (target != currentScroll) {
			// A snap to the nearest child uses message 1.
			startScroll(target - currentScroll, 1);
		} else {
			// Here currentScroll is a whole multiple of itemSize.
			currentIndex = itemSize > 0 ? currentScroll / itemSize : 0;
			onSnapFinished();
		}
	}

	/** Resting on a child: report it and let the popups close after the idle time. */
	void onSnapFinished() {
		updateIndex(currentIndex);
		if (firstPopup.isShowing() || secondPopup.isShowing()) {
			restartIdleTimer();
		}
	}

	void stopScroll() {
		scroller.forceFinished(true);
		// Both kinds of scroll message are dropped; the idle timer, message 2, keeps running.
		handler.removeMessages(0);
		handler.removeMessages(1);
	}

	void stepBack() {
		step(-1);
	}

	void stepForward() {
		step(1);
	}

	private void step(int by) {
		if (itemSize <= 0) {
			return;
		}
		// a step still running counts as done, so quick taps add up
		int from = scroller.isFinished() ? currentScroll : scroller.getFinalX();
		stopScroll();
		// Example: itemSize 300 with a running step ending at 600 starts from index 2. Forward
		// then targets 3, clamped to the last child.
		int target = indexForScroll(from) + by;
		target = Math.max(0, Math.min(target, getChildCount() - 1));
		// Each step keeps the popups open for another idleTimeout.
		restartIdleTimer();
		// The distance is measured from the current offset, so a step that was cut short continues
		// from where it stopped.
		startScroll(target * itemSize - currentScroll, 0);
	}

	/** Animates the scroll offset by distance px; ScrollHandler runs the steps. */
	private void startScroll(int distance, int what) {
		// ScrollHandler reads currX, so the offset runs on x in both orientations
		scroller.startScroll(currentScroll, 0, distance, 0, duration);
		// The handler drives the scroller; message 0 marks a step.
		handler.sendEmptyMessage(what);
	}
}
