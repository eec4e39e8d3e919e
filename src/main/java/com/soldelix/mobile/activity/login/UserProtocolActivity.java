/*
 * Shows a web page whose URL and title come from the intent extras "INTENT_STRING" and
 * "INTENT_STRING1". JavaScript, DOM storage, database and app cache are on, file access is off,
 * and pages come from the cache when a copy exists. ProtocolWebViewClient keeps links inside the
 * view, and ProtocolWebChromeClient shows progress and the title. The back key walks the page
 * history before it leaves the screen.
 */
package com.soldelix.mobile.activity.login;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.MainActivity;

/**
 * 平台用户协议.
 *
 */
public class UserProtocolActivity extends BaseActivity {

    private static final String TAG= MainActivity.class.getSimpleName();
    /** WebView 缓存目录 */
    private static final String WEB_CACHE_DIR = "/webcache";
    /**
     * Stays empty unless an intent extra supplies a URL; title stays null without its extra.
     */
    private String url = "";
    private String title;
    private WebView webView;
    ProgressBar progressBar;

    private void initWebView() {
        webView = (WebView) findViewById(R.id.myWebView);
        progressBar = (ProgressBar) findViewById(R.id.myProgressBar);
        setTitle(title);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // LOAD_CACHE_ELSE_NETWORK uses a cached copy even when it is stale, so updated page
        // content may not show while a cached copy exists.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // The database and app cache share one directory under the app's private files directory.
        String cacheDirPath = getFilesDir().getAbsolutePath() + WEB_CACHE_DIR;
        Log.i(TAG, "cacheDirPath=" + cacheDirPath);
        webView.getSettings().setDatabasePath(cacheDirPath);
        webView.getSettings().setAppCachePath(cacheDirPath);
        webView.getSettings().setAppCacheEnabled(true);

        webView.loadUrl(url);
        webView.setWebViewClient(new ProtocolWebViewClient(UserProtocolActivity.this));
        webView.setWebChromeClient(new ProtocolWebChromeClient(UserProtocolActivity.this));
    }


    @Override
    public void finish() {
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_soldelix_webview);

        // Missing or empty extras keep the default url and title.
        String intentString = getIntent().getStringExtra("INTENT_STRING");
        if (!StringUtils.isEmpty(intentString)) {
            url = intentString;
        }

        String intentString1 = getIntent().getStringExtra("INTENT_STRING1");
        if (!StringUtils.isEmpty(intentString1)) {
            title = intentString1;
        }


        initWebView();
    }

    @Override
    protected void onDestroy() {
        // The view is hidden and then destroyed before super.onDestroy; it must not be used after
        // destroy().
        webView.setVisibility(View.GONE);
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps back through the page history, and the activity handles the key only
        // when there is no history left.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check covers a pause or resume before initWebView has assigned the view.
        if (webView != null)
            webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null)
            webView.onResume();
    }
}
