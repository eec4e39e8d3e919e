/*
 * Keeps link navigation inside the same WebView by loading every clicked URL in place instead of
 * handing it to another app.
 */
package com.soldelix.mobile.activity.login;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soldelix.core.utils.StringUtils;

class ProtocolWebViewClient extends WebViewClient {
    final UserProtocolActivity activity;
    ProtocolWebViewClient(UserProtocolActivity protocolActivity) {
        activity = protocolActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!StringUtils.isEmpty(url)) {
            // 使用当前的WebView打开网页
            view.loadUrl(url);
        }
        // Returning true for empty URLs as well means those are dropped rather than loaded.
        return true;
    }
}
