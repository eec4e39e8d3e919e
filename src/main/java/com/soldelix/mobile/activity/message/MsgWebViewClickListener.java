/*
 * Handles the two entries of the activity's menu popup: one opens the share popup and the other
 * reloads the WebView. Each then closes the menu.
 */
package com.soldelix.mobile.activity.message;

import android.view.View;

import com.soldelix.mobile.R;

/**
 * 描述：菜单按钮点击监听
 */
class MsgWebViewClickListener implements View.OnClickListener {
	final MsgWebViewActivity activity;
	
	MsgWebViewClickListener(MsgWebViewActivity msgWebViewActivity) {
		super();
		activity = msgWebViewActivity;
	}
	
	/**
	 * 重写onclick 分享 刷新
	 */
	public void onClick(View v) {
		// The view id picks the action; clicks from any other view do nothing and leave the popup
		// open.
		switch (v.getId()) {
		case R.id.choose_cam:// 分享
			activity.showSharePopup(activity);
			activity.menuPopup.dismiss();// 关闭窗口
			break;
		case R.id.choose_album:// 刷新
			activity.webView.reload();
			activity.menuPopup.dismiss();// 关闭窗口
			break;
		default:
			break;
		}

	}
}
