/*
 * Draws one dot per ViewPager page along a row or column, with an outline and a filled dot for the
 * current page. Styled attributes, falling back to resource defaults, set the radius, colours,
 * orientation, centring and snap mode. setViewPager makes the view the pager's page listener; the
 * three page callbacks update currentPage, pageOffset, snapPage and scrollState, pass the event
 * on, and trigger a redraw. onDraw reads that state to place the filled dot, and onMeasure sizes
 * the view from the page count and radius.
 */
package com.soldelix.mobile.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.soldelix.mobile.R;
import com.soldelix.mobile.StyleableIndices;

/**
 * Row (or column) of dots, one per page of a ViewPager, the current page filled.
 * setViewPager makes the indicator the pager's page listener; a listener given with
 * setOnPageChangeListener gets every page event passed on.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Dot radius in pixels; spacing and measured sizes are all multiples of it.
	 */
	private float radius;
	/**
	 * Compared with LinearLayout.HORIZONTAL; any other value lays the dots out vertically.
	 */
	private int orientation;
	private boolean centered;
	/** Snap: the filled dot jumps to the selected page instead of following the drag. */
	private boolean snap;

	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	/**
	 * The page left of the drag and the fraction dragged past it, as given by onPageScrolled; used
	 * when snap is off.
	 */
	private int currentPage;
	/**
	 * The last selected page; used for the filled dot when snap is on.
	 */
	private int snapPage;
	private float pageOffset;
	private int scrollState;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.vpiCirclePageIndicatorStyle);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Resources res = getResources();
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIndices.CirclePageIndicator, defStyle, 0);
		centered = a.getBoolean(StyleableIndices.CirclePageIndicator_centered,
				res.getBoolean(R.bool.default_circle_indicator_centered));
		snap = a.getBoolean(StyleableIndices.CirclePageIndicator_snap,
				res.getBoolean(R.bool.default_circle_indicator_snap));
		orientation = a.getInt(StyleableIndices.CirclePageIndicator_android_orientation,
				res.getInteger(R.integer.default_circle_indicator_orientation));
		radius = a.getDimension(StyleableIndices.CirclePageIndicator_radius,
				res.getDimension(R.dimen.default_circle_indicator_radius));

		pagePaint.setStyle(Paint.Style.FILL);
		pagePaint.setColor(a.getColor(StyleableIndices.CirclePageIndicator_pageColor,
				res.getColor(R.color.default_circle_indicator_page_color)));
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(a.getColor(StyleableIndices.CirclePageIndicator_strokeColor,
				res.getColor(R.color.default_circle_indicator_stroke_color)));
		strokePaint.setStrokeWidth(a.getDimension(StyleableIndices.CirclePageIndicator_strokeWidth,
				res.getDimension(R.dimen.default_circle_indicator_stroke_width)));
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(a.getColor(StyleableIndices.CirclePageIndicator_fillColor,
				res.getColor(R.color.default_circle_indicator_fill_color)));

		Drawable background = a.getDrawable(StyleableIndices.CirclePageIndicator_android_background);
		if (background != null) {
			setBackgroundDrawable(background);
		}
		// The TypedArray is recycled only after every attribute, including the background, is
		// read.
		a.recycle();
	}

	/** Follows this pager: becomes its page listener and draws one dot per page. */
	public void setViewPager(ViewPager pager) {
		// Setting the same pager again does nothing, so the listener is not re-registered.
		if (viewPager == pager) {
			return;
		}
		if (viewPager != null) {
			// The old pager's single listener slot is cleared, so it stops calling this view.
			viewPager.setOnPageChangeListener(null);
		}
		viewPager = pager;
		if (pager != null) {
			pager.setOnPageChangeListener(this);
			currentPage = pager.getCurrentItem();
			snapPage = currentPage;
		}
		// A new pager can change the page count, and so the measured size, not just the drawing.
		requestLayout();
		invalidate();
	}

	/** The listener that gets the pager's events after the indicator has seen them. */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	private int pageCount() {
		if (viewPager == null) {
			return 0;
		}
		PagerAdapter adapter = viewPager.getAdapter();
		return adapter == null ? 0 : adapter.getCount();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		currentPage = position;
		pageOffset = positionOffset;
		invalidate();
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// With snap off, a selection during a drag does not move the filled dot, since
		// onPageScrolled is moving it; only a selection while idle, such as a setCurrentItem call
		// without dragging, jumps it.
		if (snap || scrollState == ViewPager.SCROLL_STATE_IDLE) {
			currentPage = position;
			pageOffset = 0;
		}
		snapPage = position;
		invalidate();
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		scrollState = state;
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = pageCount();
		if (count == 0) {
			return;
		}
		boolean horizontal = orientation == LinearLayout.HORIZONTAL;
		int longSize = horizontal ? getWidth() : getHeight();
		int longStart = horizontal ? getPaddingLeft() : getPaddingTop();
		int longEnd = horizontal ? getPaddingRight() : getPaddingBottom();
		int shortStart = horizontal ? getPaddingTop() : getPaddingLeft();

		// Each dot takes a diameter plus a gap of one radius, so centres are 3 radii apart.
		float step = radius * 3;
		float shortOffset = shortStart + radius;
		float longOffset = longStart + radius;
		if (centered) {
			// Example: width 100, no padding, radius 3, 4 dots: 3 + 50 - 18 gives a first centre
			// at 35, then 44, 53, 62.
			longOffset += ((longSize - longStart - longEnd) / 2.0f) - ((count * step) / 2.0f);
		}

		float pageRadius = radius;
		if (strokePaint.getStrokeWidth() > 0) {
			// The page dot shrinks by half the stroke width so the outline drawn at the full
			// radius covers its edge.
			pageRadius -= strokePaint.getStrokeWidth() / 2.0f;
		}
		for (int i = 0; i < count; i++) {
			float along = longOffset + i * step;
			float x = horizontal ? along : shortOffset;
			float y = horizontal ? shortOffset : along;
			if (pagePaint.getAlpha() > 0) {
				canvas.drawCircle(x, y, pageRadius, pagePaint);
			}
			// The two radii differ only when the stroke width is positive, so zero-width outlines
			// are never drawn.
			if (pageRadius != radius) {
				canvas.drawCircle(x, y, radius, strokePaint);
			}
		}

		float filled = (snap ? snapPage : currentPage) * step;
		if (!snap) {
			// Example: page 1 dragged halfway with step 9 puts the filled dot 13.5 pixels past the
			// first centre.
			filled += pageOffset * step;
		}
		float along = longOffset + filled;
		canvas.drawCircle(horizontal ? along : shortOffset, horizontal ? shortOffset : along, radius, fillPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		boolean horizontal = orientation == LinearLayout.HORIZONTAL;
		setMeasuredDimension(
				horizontal ? measureLong(widthMeasureSpec) : measureShort(widthMeasureSpec),
				horizontal ? measureShort(heightMeasureSpec) : measureLong(heightMeasureSpec));
	}

	/** Size along the dots: all dots with a gap of one radius between them. */
	private int measureLong(int spec) {
		int count = pageCount();
		int pad = orientation == LinearLayout.HORIZONTAL
				? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
		// Example: radius 3 and 4 dots want 24 + 9 + 1 = 34 pixels plus padding; one pixel is
		// added before truncation to int.
		int wanted = count == 0 ? pad : (int) (pad + count * 2 * radius + (count - 1) * radius + 1);
		return resolve(spec, wanted);
	}

	/** Size across the dots: one diameter. */
	private int measureShort(int spec) {
		int pad = orientation == LinearLayout.HORIZONTAL
				? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
		return resolve(spec, (int) (2 * radius + pad + 1));
	}

	/**
	 * EXACTLY returns the parent's size, AT_MOST caps the wanted size at it, and UNSPECIFIED
	 * returns the wanted size.
	 */
	private static int resolve(int spec, int wanted) {
		int mode = MeasureSpec.getMode(spec);
		int size = MeasureSpec.getSize(spec);
		if (mode == MeasureSpec.EXACTLY) {
			return size;
		}
		if (mode == MeasureSpec.AT_MOST) {
			return Math.min(wanted, size);
		}
		return wanted;
	}
}
