/*
 * Animates a fling across the image. The constructor sets FLING, reads the matrix's current
 * translation and starts a scroller bounded to the range the image can move. Each run applies only
 * the scroller's change since the last frame to the matrix and reposts itself. GestureListener
 * creates one per fling, and TouchListener cancels it on the next touch.
 */
package com.soldelix.core.widget;

import android.graphics.Matrix;

class FlingRunnable implements Runnable {
	final TouchImageView imageView;

	int lastX, lastY;
	FlingScroller scroller;

	FlingRunnable(TouchImageView imageView, int velocityX, int velocityY) {
		this.imageView = imageView;
		imageView.setState(State.FLING);
		scroller = new FlingScroller(imageView, imageView.scrollerMode);
		imageView.matrix.getValues(imageView.matrixValues);
		int startX = (int) imageView.matrixValues[Matrix.MTRANS_X];
		int startY = (int) imageView.matrixValues[Matrix.MTRANS_Y];
		int minX, maxX, minY, maxY;

		// When the image is wider than the view, x may range from viewWidth minus the image width
		// up to 0: a 1500 px image in a 1080 px view gives [-420, 0]. When the image fits, min and
		// max both equal the start, so the fling cannot move it along x.
		if (imageView.getImageWidth() > imageView.viewWidth) {
			minX = imageView.viewWidth - (int) imageView.getImageWidth();
			maxX = 0;
		} else {
			maxX = startX;
			minX = startX;
		}

		if (imageView.getImageHeight() > imageView.viewHeight) {
			minY = imageView.viewHeight - (int) imageView.getImageHeight();
			maxY = 0;
		} else {
			maxY = startY;
			minY = startY;
		}

		scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
		// The matrix already holds earlier moves, so lastX and lastY let run apply only the step
		// taken since the previous frame.
		lastX = startX;
		lastY = startY;
	}

	/**
	 * After run has dropped a finished scroller, cancel does nothing and leaves the state
	 * unchanged.
	 */
	public void cancel() {
		if (scroller != null) {
			imageView.setState(State.NONE);
			scroller.forceFinished(true);
		}
	}

	public void run() {
		if (imageView.matrixChangedListener != null) {
			imageView.matrixChangedListener.onMatrixChanged();
		}
		if (scroller.isFinished()) {
			scroller = null;
			return;
		}
		// If computeScrollOffset returns false, nothing is reposted and the runnable stops.
		if (scroller.computeScrollOffset()) {
			int newX = scroller.getCurrX();
			int newY = scroller.getCurrY();
			int transX = newX - lastX;
			int transY = newY - lastY;
			lastX = newX;
			lastY = newY;
			imageView.matrix.postTranslate(transX, transY);
			imageView.fixTrans();
			imageView.setImageMatrix(imageView.matrix);
			TouchImageView.postRunnable(imageView, this);
		}
	}
}
