/*
 * Touch handler for the callback-carrying popup. A finger lifted above the top of the
 * choose_avatar panel counts as a tap on the dimmed area. In that case the file callback gets null
 * and is cleared, and the popup closes.
 */
package com.soldelix.mobile.widget;

import android.view.MotionEvent;
import android.view.View;

import com.soldelix.mobile.R;

/**
 *空白区域点击监听
 */
 class ChooseCallbackOutsideListener  implements View.OnTouchListener{

	final ChooseAvatarPopupWindow popup;

	ChooseCallbackOutsideListener(ChooseAvatarPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// getTop is measured in the panel's parent, while the event y is in contentView, so the
		// two agree only while the panel sits directly in contentView.
		int height = popup.contentView.findViewById(R.id.choose_avatar)
				.getTop();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y < height) {
			 // 如果WebChromeClient中调用此方法，需要通知调用关联webview不选择执行回调
				popup.fileCallback.onReceiveValue(null);
				popup.fileCallback = null;
				popup.dismiss();
			}
		}
		// Consuming every action, including the down, keeps the gesture here so the up event
		// arrives.
		return true;
	}
}
