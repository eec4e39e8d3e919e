/*
 * Drives a Switcher's scroll animation one message at a time on the handler's thread. Each step
 * moves the view and updates the index, then re-posts itself until the scroller finishes.
 */
package com.soldelix.mobile.widget;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler {
	final Switcher switcher;

	ScrollHandler(Switcher switcher) {
		this.switcher = switcher;
	}

	@Override
	public void handleMessage(Message msg) {
		// Message 2 closes both popups and skips the scroll step.
		if (msg.what == 2) {
			switcher.firstPopup.dismiss();
			switcher.secondPopup.dismiss();
			return;
		}

		switcher.scroller.computeScrollOffset();
		final int fx = switcher.scroller.getCurrX();
		// fy is the previous scroll minus the new one. For example, going from 300 to 260 gives
		// 40, which is passed to scrollByDelta.
		final int fy = switcher.currentScroll - fx;
		switcher.currentScroll = fx;
		final int folderIndex = switcher.indexForScroll(switcher.currentScroll);

		switcher.updateIndex(folderIndex);
		switcher.scrollByDelta(fy);

		if (!switcher.scroller.isFinished()) {
			// Re-posts the same what, so the step repeats until the scroller finishes.
			switcher.handler.sendEmptyMessage(msg.what);
		} else {
			if (msg.what == 0) {
				switcher.onScrollFinished();
			} else {
				// When a snap ends, the index comes from integer division. For example, 260 / 100
				// gives 1.
				switcher.currentIndex = switcher.currentScroll / switcher.itemSize;
				switcher.onSnapFinished();
			}
		}
	}
}
