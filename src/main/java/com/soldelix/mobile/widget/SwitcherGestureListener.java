/*
 * Gesture handler for a Switcher. A press stops any running scroll and takes focus. Flings and
 * scrolls are not consumed.
 */
package com.soldelix.mobile.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SwitcherGestureListener extends GestureDetector.SimpleOnGestureListener {
	final Switcher switcher;

	SwitcherGestureListener(Switcher switcher) {
		this.switcher = switcher;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Stopping here halts any running animation under the finger. Returning true is needed to
		// receive the later gesture callbacks.
		switcher.requestFocus();
		switcher.stopScroll();
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// With no listener set, scroll gestures are ignored.
		if (switcher.listener == null) {
			return false;
		}
		int newScrollTarget = switcher.currentScroll + (int) (switcher.orientation == 0 ? distanceX : distanceY);
		return false;
	}
}
