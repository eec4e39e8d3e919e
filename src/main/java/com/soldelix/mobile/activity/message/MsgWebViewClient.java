/*
 * Keeps every link click inside the activity's WebView and records the new address on the activity
 * so sharing uses the page actually shown.
 */
package com.soldelix.mobile.activity.message;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soldelix.core.utils.StringUtils;

class MsgWebViewClient extends WebViewClient {
	final MsgWebViewActivity activity;

	MsgWebViewClient(MsgWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webview, String url) {
		// Returning true for an empty address consumes the click without loading anything.
		if (StringUtils.isEmpty(url)) {
			return true;
		}
		if (!url.contains("http")) {
			url = "http://" + url;
		}
		webview.loadUrl(url);
		activity.url = url;
		return true;
	}
}
