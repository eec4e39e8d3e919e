/*
 * Turns touch gestures into wheel motion: a touch during scrolling stops it, a drag moves the
 * wheel by the drag distance, and a fling starts the scroller that the wheel's message loop then
 * plays out.
 */
package com.soldelix.mobile.widget.wheel;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WheelGestureListener extends GestureDetector.SimpleOnGestureListener{
	final AbWheelView wheel;
	WheelGestureListener(AbWheelView wheel){
		this.wheel = wheel;
	}
	@Override
	public boolean onDown(MotionEvent e) {
		if (wheel.isScrolling) {
			wheel.scroller.forceFinished(true);
			wheel.stopScrolling();
			return true;
		}
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// The scroller starts from the wheel's current pixel offset, so the handler's first delta
		// is measured from here.
		wheel.scrollPosition = wheel.currentIndex * wheel.getItemHeight() + wheel.itemOffset;
		//判断是否滚动到最前和最后
		int maxValue = (wheel.isCyclic) ? Integer.MAX_VALUE : (wheel.adapter.getItemsCount() * wheel.getItemHeight());
		int minValue = (wheel.isCyclic) ? -maxValue : 0;
		
		wheel.scroller.fling(0, wheel.scrollPosition, 0, (int) -velocityY / 2, 0, 0, minValue, maxValue);
		wheel.setNextMessage(0);
		
		return true;
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		wheel.cancelScrollMessages();
		wheel.scrollBy((int) -distanceY);
		return true;
	}
}
