/*
 * Cancel handler for the callback-carrying popup. It answers the pending file callback with null,
 * drops the popup's reference to it, and closes the popup.
 */
package com.soldelix.mobile.widget;

import android.view.View;

/**
 * 取消按钮监听
 */
 class ChooseCallbackCancelListener implements View.OnClickListener {

	 final ChooseAvatarPopupWindow popup;

	 ChooseCallbackCancelListener(ChooseAvatarPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		// 如果WebChromeClient中调用此方法，需要通知调用关联webview不选择执行回调
		popup.fileCallback.onReceiveValue(null);
		popup.fileCallback = null;
		popup.dismiss();
	}
}
