/*
 * Mirrors WebView page loading into the activity. It drives the window progress and the activity's
 * own progress bar, hiding the bar at 100 and showing it again on any lower value. It also stores
 * each received page title as the window title and as the share title.
 */
package com.soldelix.mobile.activity.message;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class MsgWebChromeClient extends WebChromeClient {
	final MsgWebViewActivity activity;

	MsgWebChromeClient(MsgWebViewActivity msgWebViewActivity) {
		super();
		activity = msgWebViewActivity;
	}

	public void onProgressChanged(WebView webview, int newProgress) {
		// Activity.setProgress uses a 0 to 10000 scale, so page progress 0 to 100 is multiplied by
		// 100; 45 becomes 4500.
		activity.setProgress(newProgress * 100);
		if (newProgress == 100) {
			activity.progressBar.setVisibility(View.GONE);
		} else {
			// The bar is shown again only when it was hidden, for example when a new page starts
			// after the last one reached 100.
			if (View.GONE == activity.progressBar.getVisibility()) {
				activity.progressBar.setVisibility(View.VISIBLE);
			}
			activity.progressBar.setProgress(newProgress);
		}

		super.onProgressChanged(webview, newProgress);
	}

	public void onReceivedTitle(WebView webview, String s) {
		activity.setTitle(s);
		activity.shareTitle = s;// 设置分享的文字标题
		super.onReceivedTitle(webview, s);
	}
}
