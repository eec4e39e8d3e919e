/*
 * Keeps link navigation inside the same WebView. It records each new url in activity.shareUrl and
 * hides the right-hand control when a url containing "bind_move_plate" is loaded.
 */
package com.soldelix.mobile.activity.soldelix.webview;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soldelix.core.utils.LogUtils;

class LocalWebViewClient extends WebViewClient {

  private final DiscLocalServiceActivity activity;

  LocalWebViewClient(DiscLocalServiceActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    LogUtils.d("info", " mWebView url = " + url);

    activity.shareUrl = url;
    // The client loads the url itself and returns true, so the WebView does not load it a second
    // time. Nothing here shows the hidden control again.
    view.loadUrl(url);

    if (url.contains("bind_move_plate")) {
      activity.setRightVisibility(View.GONE);
    }
    return true;
  }

}
