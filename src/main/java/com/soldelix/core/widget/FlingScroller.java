/*
 * Wraps either an OverScroller or a plain Scroller behind one set of fling methods for
 * TouchImageView, picking the scroller once in the constructor.
 */
package com.soldelix.core.widget;

import android.widget.OverScroller;
import android.widget.Scroller;

/**
 * The fling scroller of TouchImageView: an OverScroller, or a plain Scroller where OverScroller
 * is not available (API below 9).
 */
class FlingScroller {
	static final int MODE_SCROLLER = 0;
	static final int MODE_OVER_SCROLLER = 1;

	private Scroller scroller;
	private OverScroller overScroller;

	/**
	 * Only one of the two fields is ever set; any mode other than MODE_OVER_SCROLLER gives a plain
	 * Scroller.
	 */
	FlingScroller(TouchImageView imageView, int mode) {
		if (mode == MODE_OVER_SCROLLER) {
			overScroller = new OverScroller(imageView.getContext());
		} else {
			scroller = new Scroller(imageView.getContext());
		}
	}

	/**
	 * Each method checks overScroller first, so the choice made here holds for every later call.
	 */
	void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX,
			int minY, int maxY) {
		if (overScroller != null) {
			overScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
		} else {
			scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
		}
	}

	void forceFinished(boolean finished) {
		if (overScroller != null) {
			overScroller.forceFinished(finished);
		} else {
			scroller.forceFinished(finished);
		}
	}

	boolean isFinished() {
		return overScroller != null ? overScroller.isFinished() : scroller.isFinished();
	}

	/**
	 * True while the fling is still moving; call it before getCurrX and getCurrY on each frame.
	 */
	boolean computeScrollOffset() {
		return overScroller != null ? overScroller.computeScrollOffset()
				: scroller.computeScrollOffset();
	}

	int getCurrX() {
		return overScroller != null ? overScroller.getCurrX() : scroller.getCurrX();
	}

	int getCurrY() {
		return overScroller != null ? overScroller.getCurrY() : scroller.getCurrY();
	}
}
