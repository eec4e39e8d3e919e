/*
 * Keeps link navigation inside the insurance web view. It normalises each clicked url, records it
 * on the activity and loads it there, while page errors are ignored.
 */
package com.soldelix.mobile.activity.soldelix;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;

class InsuranceWebViewClient extends WebViewClient {

    final MyLnsuranceActivity activity;

    InsuranceWebViewClient(MyLnsuranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!StringUtils.isEmpty(url)) {
            if (!url.contains("http")) {
                url = "http://" + url;
            }
            activity.url = url;
            view.loadUrl(url);
        } else {
            TU.show(activity.mContext, "");
        }

        // Returning true stops the web view from handling the url itself; loading happens only
        // through the explicit loadUrl above, and a blank url just shows a toast.
        return true;
    }

}
