/*
 * Download callback for a WebView in MyLnsuranceActivity. Each download URL goes into an
 * ACTION_VIEW intent so another app fetches it; the user agent, MIME type and size are not used.
 */
package com.soldelix.mobile.activity.soldelix;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.soldelix.core.utils.TU;

/**
 * 网页中的下载链接交给系统浏览器下载
 */
class LnsuranceDownloadListener implements DownloadListener {

    final MyLnsuranceActivity activity;

    LnsuranceDownloadListener(MyLnsuranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
            long contentLength) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            TU.show(activity.mContext, "没有可以下载文件的应用");
        }
    }
}
