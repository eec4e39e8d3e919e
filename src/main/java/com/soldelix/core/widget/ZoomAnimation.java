/*
 * Animates the zoom toward a target over 500 ms. Each run takes an eased fraction of the elapsed
 * time and scales from the starting zoom toward the target about a fixed bitmap point. It also
 * slides that point from its on-screen start toward the view centre. It reposts itself until the
 * fraction reaches 1, then sets NONE.
 */
package com.soldelix.core.widget;

import android.graphics.PointF;
import android.view.animation.AccelerateDecelerateInterpolator;

class ZoomAnimation implements Runnable {
	final TouchImageView imageView;

	private static final float DURATION = 500;
	private long startTime;
	private AccelerateDecelerateInterpolator interpolator;
	private float startZoom, targetZoom;
	private float focusX, focusY;
	private boolean stretch;
	private PointF startPoint, endPoint;

	ZoomAnimation(TouchImageView imageView, float targetZoom, float focusX,
			float focusY, boolean stretch) {
		this.imageView = imageView;
		interpolator = new AccelerateDecelerateInterpolator();
		imageView.setState(State.ANIMATE_ZOOM);
		this.startTime = System.currentTimeMillis();
		this.startZoom = imageView.currZoom;
		this.targetZoom = targetZoom;
		this.stretch = stretch;
		// The focus is kept in bitmap coordinates so that it names the same image pixel as the
		// zoom changes. startPoint is where that pixel sits on screen at the start.
		PointF coord = TouchImageView.transformCoordTouchToBitmap(imageView,
				focusX, focusY, false);
		this.focusX = coord.x;
		this.focusY = coord.y;
		startPoint = imageView.transformCoordBitmapToTouch(this.focusX,
				this.focusY);
		endPoint = new PointF(imageView.viewWidth / 2, imageView.viewHeight / 2);
	}

	private float getInterpolatedTime() {
		// After 250 ms, t is 0.5, which the easing maps to 0.5. The min caps t at 1, so the last
		// frame lands exactly on the target.
		float t = Math
				.min(1f, (System.currentTimeMillis() - startTime) / DURATION);
		return interpolator.getInterpolation(t);
	}

	private void translate(float t) {
		float targetX = startPoint.x + t * (endPoint.x - startPoint.x);
		float targetY = startPoint.y + t * (endPoint.y - startPoint.y);
		PointF curr = imageView.transformCoordBitmapToTouch(focusX, focusY);

		// Moving by the gap between where the focus pixel is and where it should be keeps it on a
		// straight path to the centre, whatever the zoom did this frame.
		imageView.matrix.postTranslate(targetX - curr.x, targetY - curr.y);
	}

	private double interpolateZoom(float t) {
		// The zoom call takes a multiplier, so the wanted zoom is divided by currZoom. With start
		// 1, target 3 and t 0.5 the wanted zoom is 2; with currZoom 1.6 the factor is 1.25.
		double zoom = startZoom + t * (targetZoom - startZoom);
		return zoom / imageView.currZoom;
	}

	public void run() {
		float t = getInterpolatedTime();
		double zoom = interpolateZoom(t);
		TouchImageView.zoom(imageView, zoom, focusX, focusY, stretch);
		translate(t);
		imageView.fixScaleTrans();
		imageView.setImageMatrix(imageView.matrix);
		if (imageView.matrixChangedListener != null) {
			imageView.matrixChangedListener.onMatrixChanged();
		}
		// The final frame still applies t = 1 before the state returns to NONE.
		if (t < 1f) {
			TouchImageView.postRunnable(imageView, this);
		} else {
			imageView.setState(State.NONE);
		}
	}
}
