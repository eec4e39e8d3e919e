package com.soldelix.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * An ImageView that shows its image fitted to the view and lets the user pinch or double-tap to
 * zoom, drag and fling it. The gesture work is done by the package's helpers (TouchListener,
 * GestureListener, ScaleListener, ZoomAnimation, FlingRunnable), which read and update the
 * package-visible state below.
 *
 * Coordinates: matchViewWidth/Height is the image's size when fitted (zoom 1); the matrix holds
 * fit scale * currZoom plus the translation.
 */
public class TouchImageView extends ImageView {

	/** While pinching, the zoom may overshoot the limits by these factors before springing back. */
	private static final float SUPER_MIN_MULTIPLIER = .75f;
	/**
	 * With the defaults (min 1, max 3), a pinch may reach 0.75 to 3.75.
	 */
	private static final float SUPER_MAX_MULTIPLIER = 1.25f;

	/**
	 * matrixValues is a shared scratch array, so every reader calls matrix.getValues first.
	 */
	Matrix matrix;
	float[] matrixValues;
	int viewWidth, viewHeight;
	/**
	 * currZoom is relative to the fitted size, not the matrix's absolute scale.
	 */
	float currZoom, minZoom, maxZoom;
	State state;
	FlingRunnable flingRunnable;
	/** FlingScroller.MODE_OVER_SCROLLER or MODE_SCROLLER. */
	int scrollerMode;
	OnMatrixChangedListener matrixChangedListener;
	GestureDetector.OnDoubleTapListener doubleTapListener;
	View.OnTouchListener userTouchListener;
	GestureDetector gestureDetector;
	ScaleGestureDetector scaleDetector;

	/** Size of the image fitted into the view at zoom 1. */
	private float matchViewWidth, matchViewHeight;

	public TouchImageView(Context context) {
		super(context);
		init(context);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		super.setClickable(true);
		matrix = new Matrix();
		matrixValues = new float[9];
		currZoom = 1;
		minZoom = 1;
		maxZoom = 3;
		// OverScroller exists only from API 9 on.
		scrollerMode = Build.VERSION.SDK_INT >= 9 ? FlingScroller.MODE_OVER_SCROLLER
				: FlingScroller.MODE_SCROLLER;
		gestureDetector = new GestureDetector(context, new GestureListener(this));
		scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
		// MATRIX is the only scale type under which setImageMatrix takes effect.
		setScaleType(ScaleType.MATRIX);
		setImageMatrix(matrix);
		setState(State.NONE);
		// super is called because this class's own setOnTouchListener only stores the user's
		// listener.
		super.setOnTouchListener(new TouchListener(this));
		fitImageToView();
	}

	/** The touch handling is internal; a user listener is told of every event as well. */
	@Override
	public void setOnTouchListener(View.OnTouchListener l) {
		userTouchListener = l;
	}

	// A new image starts fitted at zoom 1.

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		resetZoom();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		resetZoom();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		resetZoom();
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		resetZoom();
	}

	private void resetZoom() {
		if (matrix == null) {
			// called from ImageView's constructor, before init
			return;
		}
		// Otherwise a fling still running on the old image would move the new one.
		if (flingRunnable != null) {
			flingRunnable.cancel();
		}
		fitImageToView();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;
		// Any size change refits, so the zoom and pan are lost.
		fitImageToView();
	}

	/** Scales the image to fit inside the view, centred, at zoom 1. */
	private void fitImageToView() {
		currZoom = 1;
		Drawable drawable = getDrawable();
		// With no drawable or an unmeasured view, the fitted size is 0 and so are
		// getImageWidth/Height.
		if (drawable == null || drawable.getIntrinsicWidth() <= 0
				|| drawable.getIntrinsicHeight() <= 0 || viewWidth == 0 || viewHeight == 0) {
			matchViewWidth = 0;
			matchViewHeight = 0;
			return;
		}
		int drawableWidth = drawable.getIntrinsicWidth();
		int drawableHeight = drawable.getIntrinsicHeight();
		// The smaller ratio keeps the whole image visible. A 1000x500 image in a 500x500 view gets
		// scale 0.5, size 500x250, and offset (0, 125).
		float scale = Math.min((float) viewWidth / drawableWidth,
				(float) viewHeight / drawableHeight);
		matchViewWidth = drawableWidth * scale;
		matchViewHeight = drawableHeight * scale;
		matrix.setScale(scale, scale);
		matrix.postTranslate((viewWidth - matchViewWidth) / 2, (viewHeight - matchViewHeight) / 2);
		setImageMatrix(matrix);
	}

	void setState(State state) {
		this.state = state;
	}

	float getImageWidth() {
		return matchViewWidth * currZoom;
	}

	float getImageHeight() {
		return matchViewHeight * currZoom;
	}

	/** Moves the image back so it does not leave a gap at an edge it could cover. */
	void fixTrans() {
		matrix.getValues(matrixValues);
		// Only the translation changes; the scale is left as it is.
		float fixTransX = getFixTrans(matrixValues[Matrix.MTRANS_X], viewWidth, getImageWidth());
		float fixTransY = getFixTrans(matrixValues[Matrix.MTRANS_Y], viewHeight, getImageHeight());
		if (fixTransX != 0 || fixTransY != 0) {
			matrix.postTranslate(fixTransX, fixTransY);
		}
	}

	/** After a zoom: fixTrans, and centres an axis on which the image is smaller than the view. */
	void fixScaleTrans() {
		fixTrans();
		matrix.getValues(matrixValues);
		// On an axis smaller than the view, this centring replaces whatever fixTrans left.
		if (getImageWidth() < viewWidth) {
			matrixValues[Matrix.MTRANS_X] = (viewWidth - getImageWidth()) / 2;
		}
		if (getImageHeight() < viewHeight) {
			matrixValues[Matrix.MTRANS_Y] = (viewHeight - getImageHeight()) / 2;
		}
		matrix.setValues(matrixValues);
	}

	/**
	 * The correction that brings translation trans into range: an image larger than the view may
	 * move between viewSize - contentSize and 0, a smaller one between 0 and viewSize -
	 * contentSize.
	 */
	private static float getFixTrans(float trans, float viewSize, float contentSize) {
		float minTrans, maxTrans;
		// With view 500 and image 800 the range is -300..0, and trans 50 gets a correction of -50.
		if (contentSize <= viewSize) {
			minTrans = 0;
			maxTrans = viewSize - contentSize;
		} else {
			minTrans = viewSize - contentSize;
			maxTrans = 0;
		}
		if (trans < minTrans) {
			return minTrans - trans;
		}
		if (trans > maxTrans) {
			return maxTrans - trans;
		}
		return 0;
	}

	/** A drag moves the image only on an axis where it is larger than the view. */
	float getFixDragTrans(float delta, float viewSize, float contentSize) {
		// Only the axis is gated here; fixTrans keeps the result in range.
		if (contentSize <= viewSize) {
			return 0;
		}
		return delta;
	}

	/** View (touch) coordinates of a point given in the drawable's own pixels. */
	PointF transformCoordBitmapToTouch(float bx, float by) {
		matrix.getValues(matrixValues);
		Drawable drawable = getDrawable();
		float origW = drawable == null ? 0 : drawable.getIntrinsicWidth();
		float origH = drawable == null ? 0 : drawable.getIntrinsicHeight();
		// A drawable with no size maps to the image's top-left corner.
		float px = origW > 0 ? bx / origW : 0;
		float py = origH > 0 ? by / origH : 0;
		float finalX = matrixValues[Matrix.MTRANS_X] + getImageWidth() * px;
		float finalY = matrixValues[Matrix.MTRANS_Y] + getImageHeight() * py;
		return new PointF(finalX, finalY);
	}

	/** Drawable pixel coordinates of view point (x, y), clamped to the drawable if asked. */
	static PointF transformCoordTouchToBitmap(TouchImageView view, float x, float y,
			boolean clipToBitmap) {
		view.matrix.getValues(view.matrixValues);
		Drawable drawable = view.getDrawable();
		float origW = drawable == null ? 0 : drawable.getIntrinsicWidth();
		float origH = drawable == null ? 0 : drawable.getIntrinsicHeight();
		float imageWidth = view.getImageWidth();
		float imageHeight = view.getImageHeight();
		// The inverse of transformCoordBitmapToTouch. With trans 0 and a 500 px drawable shown
		// 1000 px wide, touch x 200 gives 100.
		float finalX = imageWidth > 0
				? (x - view.matrixValues[Matrix.MTRANS_X]) * origW / imageWidth : 0;
		float finalY = imageHeight > 0
				? (y - view.matrixValues[Matrix.MTRANS_Y]) * origH / imageHeight : 0;
		if (clipToBitmap) {
			finalX = Math.min(Math.max(finalX, 0), origW);
			finalY = Math.min(Math.max(finalY, 0), origH);
		}
		return new PointF(finalX, finalY);
	}

	/**
	 * Multiplies the zoom by deltaScale around (focusX, focusY), kept within minZoom..maxZoom
	 * (or a little beyond while stretching during a pinch).
	 */
	static void zoom(TouchImageView view, double deltaScale, float focusX, float focusY,
			boolean stretchImageToSuper) {
		float lowerScale = view.minZoom;
		float upperScale = view.maxZoom;
		if (stretchImageToSuper) {
			lowerScale = SUPER_MIN_MULTIPLIER * view.minZoom;
			upperScale = SUPER_MAX_MULTIPLIER * view.maxZoom;
		}
		float origScale = view.currZoom;
		// On clamping, deltaScale is recomputed so the matrix and currZoom stay in step. currZoom
		// 2.5 times 2 with an upper limit of 3 gives currZoom 3 and delta 1.2.
		view.currZoom *= deltaScale;
		if (view.currZoom > upperScale) {
			view.currZoom = upperScale;
			deltaScale = upperScale / origScale;
		} else if (view.currZoom < lowerScale) {
			view.currZoom = lowerScale;
			deltaScale = lowerScale / origScale;
		}
		// Scaling about the focus keeps the point under the fingers still.
		view.matrix.postScale((float) deltaScale, (float) deltaScale, focusX, focusY);
		view.fixScaleTrans();
	}

	/** Runs r on the next animation frame. */
	static void postRunnable(TouchImageView view, Runnable r) {
		if (Build.VERSION.SDK_INT >= 16) {
			view.postOnAnimation(r);
		} else {
			// 1000 / 60 is integer division, giving 16 ms, about one frame.
			view.postDelayed(r, 1000 / 60);
		}
	}

	/** True while a zoomed image can still move in that direction (negative: left edge). */
	@Override
	public boolean canScrollHorizontally(int direction) {
		matrix.getValues(matrixValues);
		float x = matrixValues[Matrix.MTRANS_X];
		// An image narrower than the view never scrolls, so ViewPager gets the drag.
		if (getImageWidth() < viewWidth) {
			return false;
		}
		// The 1 px margin absorbs float rounding. x >= -1 means the left edge is already showing.
		if (x >= -1 && direction < 0) {
			return false;
		}
		// |x| + viewWidth is the right edge of the visible part in image pixels. Within 1 px of
		// the image width, the right edge is showing.
		if (Math.abs(x) + viewWidth + 1 >= getImageWidth() && direction > 0) {
			return false;
		}
		return true;
	}
}
