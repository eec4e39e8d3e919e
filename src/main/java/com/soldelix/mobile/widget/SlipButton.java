/*
 * Draws an on/off switch from an on background, an off background and a knob bitmap. onTouchEvent
 * tells a tap from a drag: a tap goes through performClick and flips the state, while a move past
 * the touch slop makes the release side decide. Both paths end in changeTo, which stores the
 * state, redraws, and calls the listener only when the state really changed. onDraw puts the knob
 * under the finger while dragging, otherwise at the end for the current state.
 */
package com.soldelix.mobile.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.soldelix.mobile.R;

/**
 * On/off slider: a tap flips it, a drag moves the knob and the side it is let go on decides.
 * A change made by the user is reported to the ToggleListener; setCheck only sets the state.
 */
public class SlipButton extends View {

	/**
	 * Decoded once in the constructor; the on background's size is also the size the view asks for
	 * in onMeasure.
	 */
	private final Bitmap onBackground;
	private final Bitmap offBackground;
	private final Bitmap knob;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Rect backgroundRect = new Rect();
	private final RectF knobRect = new RectF();
	/**
	 * Distance in pixels the finger must travel before a touch counts as a drag.
	 */
	private final int touchSlop;

	private boolean checked;
	private boolean dragging;
	private float downX;
	/** Knob centre while dragging, in view coordinates. */
	private float knobX;
	private ToggleListener listener;

	public SlipButton(Context context) {
		this(context, null);
	}

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		onBackground = BitmapFactory.decodeResource(getResources(), R.drawable.slipbutton_on_setting);
		offBackground = BitmapFactory.decodeResource(getResources(), R.drawable.slipbutton_off_setting);
		knob = BitmapFactory.decodeResource(getResources(), R.drawable.slipbutton_normal);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setClickable(true);
	}

	/** Sets the state without telling the listener. */
	public void setCheck(boolean checked) {
		this.checked = checked;
		invalidate();
	}

	public void setToggleListener(ToggleListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Wants the on background's size; resolveSize still lets an exact or at-most spec win.
		setMeasuredDimension(resolveSize(onBackground.getWidth(), widthMeasureSpec),
				resolveSize(onBackground.getHeight(), heightMeasureSpec));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			// A disabled switch consumes no touches, so they pass on to the views below.
			return false;
		}
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			knobX = downX;
			dragging = false;
			if (getParent() != null) {
				// Keeps a scrolling parent from taking over the gesture while the knob is dragged.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			knobX = event.getX();
			// E.g. with a slop of 16px, a 10px wobble still counts as a tap on release.
			if (Math.abs(knobX - downX) > touchSlop) {
				dragging = true;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				dragging = false;
				// The release point, not the last knobX, decides, e.g. width 100 released at x =
				// 60 turns the switch on.
				changeTo(event.getX() >= getWidth() / 2f);
			} else {
				performClick();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture keeps the state and only redraws the knob at its resting side.
			dragging = false;
			invalidate();
			break;
		default:
			break;
		}
		// Returning true for every action keeps the rest of the gesture coming to this view.
		return true;
	}

	/** A tap flips the state. */
	@Override
	public boolean performClick() {
		changeTo(!checked);
		return super.performClick();
	}

	private void changeTo(boolean now) {
		// Only a real change reaches the listener, so a drag released on the side it started on
		// stays silent.
		boolean changed = now != checked;
		checked = now;
		invalidate();
		if (changed && listener != null) {
			listener.onToggled(now);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// The knob is scaled to the view height with its aspect kept, e.g. a 40x40 bitmap in a
		// 30px-high view is 30px wide.
		float knobWidth = knob.getWidth() * (float) height / knob.getHeight();
		float left;
		boolean onSide;
		if (dragging) {
			// Centres the knob on the finger and clamps it inside the view, e.g. width 100, knob
			// 30 and knobX 95 give left 70.
			left = Math.max(0, Math.min(knobX - knobWidth / 2f, width - knobWidth));
			onSide = knobX >= width / 2f;
		} else {
			left = checked ? width - knobWidth : 0;
			onSide = checked;
		}
		backgroundRect.set(0, 0, width, height);
		// A null source rect stretches the whole bitmap over the view.
		canvas.drawBitmap(onSide ? onBackground : offBackground, null, backgroundRect, paint);
		knobRect.set(left, 0, left + knobWidth, height);
		canvas.drawBitmap(knob, null, knobRect, paint);
	}
}
