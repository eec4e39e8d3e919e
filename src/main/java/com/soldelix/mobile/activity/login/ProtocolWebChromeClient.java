/*
 * Chrome client for the protocol page. It mirrors page-load progress in the activity's progress
 * bar and copies each page title into the activity title.
 */
package com.soldelix.mobile.activity.login;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProtocolWebChromeClient extends WebChromeClient {

    final UserProtocolActivity activity;
    ProtocolWebChromeClient(UserProtocolActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // At 100 the bar is hidden. Any lower value shows the bar again if it was hidden and sets
        // its level, so a later navigation brings the bar back.
        if (newProgress == 100) {
            // 如果加载完成，则进度条消失
            activity.progressBar.setVisibility(View.GONE);
        } else {
            // 否则显示进度条
            if (View.GONE == activity.progressBar.getVisibility()) {
                activity.progressBar.setVisibility(View.VISIBLE);
            }
            // 设置进度值
            activity.progressBar.setProgress(newProgress);
        }
        // The super calls keep WebChromeClient's default handling after the activity has been
        // updated.
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // 这里取得当前网页的标题
        activity.setTitle(title);
        super.onReceivedTitle(view, title);
    }
}
