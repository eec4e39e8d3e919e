/*
 * Drives the wheel's scroller one step per message: each step moves the wheel by the change since
 * the last step and reposts the same message until the scroller finishes. Message 0 then finishes
 * the scroll, and any other message settles the items.
 */
package com.soldelix.mobile.widget.wheel;

import android.os.Handler;
import android.os.Message;

class WheelScrollHandler extends Handler {
	final AbWheelView wheel;
	WheelScrollHandler(AbWheelView wheel){
		this.wheel = wheel;
	}
	@Override
	public void handleMessage(Message msg) {
		wheel.scroller.computeScrollOffset();
		int currentY = wheel.scroller.getCurrY();
		int delta = wheel.scrollPosition - currentY;
		wheel.scrollPosition = currentY;
		if (delta != 0) {
			wheel.scrollBy(delta);
		}

		if (Math.abs(currentY - wheel.scroller.getFinalY()) < 10) {
			// 滚动到终点值
			currentY = wheel.scroller.getFinalY();
			wheel.scroller.forceFinished(true);
		}
		if (!wheel.scroller.isFinished()) {
			// 反复发送消息回调
			wheel.scrollHandler.sendEmptyMessage(msg.what);
		} else if (msg.what == 0) {
			wheel.finishScrolling();
		} else {
			wheel.settleItems();
		}
	}
};
