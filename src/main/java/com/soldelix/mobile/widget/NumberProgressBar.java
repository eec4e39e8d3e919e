/*
 * Draws a horizontal progress bar: a reached part from the left padding to the progress point,
 * then a thinner unreached part to the right padding, with optional "NN%" text between them. The
 * constructor reads styled attributes, falling back to dp and sp defaults. The setters change
 * state and trigger a re-measure and a redraw. onMeasure asks for the height of the tallest of
 * text and bars. onDraw derives the progress point from progress/max, places the text there
 * clamped inside the padding, and fits both bars around it through drawBar.
 */
package com.soldelix.mobile.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.soldelix.mobile.R;
import com.soldelix.mobile.StyleableIndices;

/**
 * Horizontal progress bar with the percentage written at the progress point: the reached bar on
 * the left, the text "NN%", then the thinner unreached bar to the right edge.
 */
public class NumberProgressBar extends View {

	/**
	 * Upper end of progress; at zero or below, no reached part is drawn and the text reads 0%.
	 */
	private int max;
	private int progress;
	private float reachedBarHeight;
	private float unreachedBarHeight;
	private float textOffset;
	private boolean textVisible;

	private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public NumberProgressBar(Context context) {
		this(context, null);
	}

	public NumberProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.numberProgressBarStyle);
	}

	public NumberProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Passing defStyleAttr lets a theme's numberProgressBarStyle supply values that the layout
		// does not set; the TypedArray is recycled once all reads are done.
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIndices.NumberProgressBar, defStyleAttr, 0);
		max = a.getInt(StyleableIndices.NumberProgressBar_progress_max, 100);
		progress = a.getInt(StyleableIndices.NumberProgressBar_progress_current, 0);
		reachedPaint.setColor(a.getColor(StyleableIndices.NumberProgressBar_progress_reached_color,
				Color.rgb(255, 128, 0)));
		unreachedPaint.setColor(a.getColor(StyleableIndices.NumberProgressBar_progress_unreached_color,
				Color.rgb(204, 204, 204)));
		textPaint.setColor(a.getColor(StyleableIndices.NumberProgressBar_progress_text_color,
				Color.rgb(255, 128, 0)));
		reachedBarHeight = a.getDimension(StyleableIndices.NumberProgressBar_progress_reached_bar_height, dp(1.5f));
		unreachedBarHeight = a.getDimension(StyleableIndices.NumberProgressBar_progress_unreached_bar_height, dp(1f));
		textPaint.setTextSize(a.getDimension(StyleableIndices.NumberProgressBar_progress_text_size, sp(10)));
		textOffset = a.getDimension(StyleableIndices.NumberProgressBar_progress_text_offset, dp(3));
		// enum: 0 visible, 1 invisible
		textVisible = a.getInt(StyleableIndices.NumberProgressBar_progress_text_visibility, 0) == 0;
		a.recycle();
	}

	/**
	 * Converts dp to pixels with the screen density, e.g. 1.5dp at density 2 gives 3px.
	 */
	private float dp(float value) {
		return value * getResources().getDisplayMetrics().density;
	}

	/**
	 * Uses scaledDensity, so the default text size also follows the user's font scale.
	 */
	private float sp(float value) {
		return value * getResources().getDisplayMetrics().scaledDensity;
	}

	/** Sets the progress, kept within 0..max. */
	public void setProgress(int progress) {
		// Clamped to the range 0..max, e.g. with max 100, 150 becomes 100 and -5 becomes 0.
		this.progress = Math.max(0, Math.min(progress, max));
		invalidate();
	}

	/** Text size in pixels. */
	public void setProgressTextSize(float size) {
		textPaint.setTextSize(size);
		// The measured height depends on text size and bar heights, so size changes need a new
		// layout, not only a redraw.
		requestLayout();
		invalidate();
	}

	/** Height of the reached part in pixels. */
	public void setReachedBarHeight(float height) {
		reachedBarHeight = height;
		requestLayout();
		invalidate();
	}

	/** Height of the unreached part in pixels. */
	public void setUnreachedBarHeight(float height) {
		unreachedBarHeight = height;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Text height is descent minus ascent (ascent is negative); hidden text takes no room.
		float text = textVisible ? textPaint.descent() - textPaint.ascent() : 0;
		// E.g. a 13.4px text and bars of 3 and 2 give ceil(13.4) = 14 plus top and bottom padding;
		// resolveSize then honours an exact or at-most height spec.
		int wanted = (int) Math.ceil(Math.max(text, Math.max(reachedBarHeight, unreachedBarHeight)))
				+ getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(wanted, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float left = getPaddingLeft();
		float right = getWidth() - getPaddingRight();
		float centerY = getHeight() / 2f;
		float length = right - left;
		// E.g. 200px between paddings and progress 30 of 100 put the end 60px right of the left
		// padding.
		float reachedEnd = left + (max > 0 ? length * progress / max : 0);

		if (!textVisible) {
			drawBar(canvas, left, reachedEnd, centerY, reachedBarHeight, reachedPaint);
			drawBar(canvas, reachedEnd, right, centerY, unreachedBarHeight, unreachedPaint);
			return;
		}

		// Integer division truncates, e.g. 2 of 3 shows 66%.
		String text = (max > 0 ? progress * 100 / max : 0) + "%";
		float textWidth = textPaint.measureText(text);
		// With no progress, the text sits at the left edge and no reached bar is drawn.
		float textStart = progress > 0 ? reachedEnd + textOffset : left;
		// Keeps the text inside the padding, e.g. right 200 and a 30px text cap the start at 170,
		// so the reached bar then stops at 170 minus the offset.
		textStart = Math.max(left, Math.min(textStart, right - textWidth));
		if (progress > 0) {
			drawBar(canvas, left, textStart - textOffset, centerY, reachedBarHeight, reachedPaint);
		}
		// The unreached bar starts one offset after the text; when the text is pushed to the right
		// edge, this range is empty.
		drawBar(canvas, textStart + textWidth + textOffset, right, centerY, unreachedBarHeight, unreachedPaint);
		// Baseline chosen so the text is centred vertically on centerY.
		canvas.drawText(text, textStart, centerY - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
	}

	private static void drawBar(Canvas canvas, float from, float to, float centerY, float height, Paint paint) {
		// Empty or reversed ranges draw nothing, which covers text pushed against either edge.
		if (to > from) {
			canvas.drawRect(from, centerY - height / 2f, to, centerY + height / 2f, paint);
		}
	}
}
