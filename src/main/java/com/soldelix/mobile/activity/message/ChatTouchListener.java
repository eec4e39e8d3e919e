/*
 * Touch listener that consumes only move events: it returns true for ACTION_MOVE so the view never
 * sees them, and passes every other action on.
 */
package com.soldelix.mobile.activity.message;

import android.view.MotionEvent;
import android.view.View;

class ChatTouchListener implements View.OnTouchListener {
	final MsgAddActivity activity;

	ChatTouchListener(MsgAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			return true;
		}
		return false;
	}
}
