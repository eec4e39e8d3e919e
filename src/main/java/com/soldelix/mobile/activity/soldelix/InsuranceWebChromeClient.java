/*
 * Passes page-load progress and titles from the insurance web view to its activity. Progress
 * drives both the window progress and an in-page bar, and each received title becomes both the
 * screen title and the share title.
 */
package com.soldelix.mobile.activity.soldelix;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class InsuranceWebChromeClient extends WebChromeClient {


    final MyLnsuranceActivity activity;

    InsuranceWebChromeClient(MyLnsuranceActivity activity) {
        this.activity = activity;
    }

    /** 时刻检测进度 */
    @Override
    public void onProgressChanged(WebView view, int progress) {
        // Activity的进度
        activity.setProgress(progress * 100);
        // Window progress runs from 0 to 10000, hence the scaling by 100 above. At 100 the in-page
        // bar hides, and a later load below 100 shows it again.
        if (progress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            if (View.GONE == activity.progressBar.getVisibility()) {
                activity.progressBar.setVisibility(View.VISIBLE);
            }
            // 网页进度条
            activity.progressBar.setProgress(progress);
        }
        super.onProgressChanged(view, progress);
    }

    /** 获取网页的title */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        activity.setTitle(title);
        // Kept so the share popup uses the latest page title.
        activity.shareTitle = title;
        super.onReceivedTitle(view, title);
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
    }

}
