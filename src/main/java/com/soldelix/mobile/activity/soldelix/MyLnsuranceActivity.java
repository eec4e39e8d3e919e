package com.soldelix.mobile.activity.soldelix;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.widget.ChooseAvatarPopupWindow;
import com.soldelix.mobile.widget.SharePopup;

public class MyLnsuranceActivity extends BaseActivity implements View.OnClickListener {
    WebView webView;
    ProgressBar progressBar;

    ChooseAvatarPopupWindow morePopup;

    String shareTitle;
    /**
     * Stays null unless the extra is non-empty, which leads to the empty-address toast.
     */
    String url;//网页地址

    private SharePopup sharePopup;

    private void initViews() {
        setRightVisibility(View.VISIBLE);
        btn_right.setBackgroundResource(R.drawable.btn_right_more);

        webView = (WebView) findViewById(R.id.myWebView);
        progressBar = (ProgressBar) findViewById(R.id.myProgressBar);
        btn_right.setOnClickListener(this);
        // The chooser popup is reused: its camera button becomes share and its album button
        // becomes refresh, with clicks handled by InsuranceOptionClickListener.
        morePopup = new ChooseAvatarPopupWindow(this, new InsuranceOptionClickListener(this));
        if (morePopup != null){
            //分享,刷新
            Button shareButton = morePopup.getCamButton();
            Button refreshButton = morePopup.getAlbumButton();
            shareButton.setText("分享");
            refreshButton.setText("刷新");
        }

        setRight1Visibility(View.GONE);
        // btn_right1 is hidden just above but still gets the share label.
        btn_right1.setText("分享");
        String receiveUrl = this.getIntent().getStringExtra("INTENT_STRING");
        Log.i("xjc", "url-->" + receiveUrl);
        if (!StringUtils.isEmpty(receiveUrl)) {
            url = receiveUrl;
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        //载入插件
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        //设置允许访问文件数据
        webView.getSettings().setAllowFileAccess(true);
        if (!StringUtils.isEmpty(url)) {
            LogUtils.d("info", "url====", url);
            if (!url.contains("http")) {
                url = "http://" + url;//处理地址栏没有http，然后转换为http格式
            }
            // For example, "?id=7xxxx" becomes "?id=7&userCode=" followed by the stored USER_CODE,
            // and pages that use the placeholder get no more button.
            if (url.contains("xxxx")) {
                //将xxxx替换为用户编号参数
                url = url.replace("xxxx", "&userCode=" + SettingsPrefs.getInstance(mContext).getString("USER_CODE"));
                setRightVisibility(View.GONE);
            }
            LogUtils.d("info", "url", url);
            webView.loadUrl(url);

        } else {
            TU.show(mContext, "地址为空哦...");
        }
        // Page loading, progress display and downloads are handed to three helper classes, each
        // created with this activity.
        webView.setWebViewClient(new InsuranceWebViewClient(this));
        //加载页面时的进度条
        webView.setWebChromeClient(new InsuranceWebChromeClient(this));
        //针对下载的处理
        webView.setDownloadListener(new LnsuranceDownloadListener(this));
    }


    /**
     * Built fresh on each call from shareTitle and the current, possibly rewritten, url, and shown
     * at the bottom anchored to btn_right.
     */
    public void showSharePopup(Activity activity) {
        sharePopup = new SharePopup(activity, shareTitle, url, "", "");
        sharePopup.showAtLocation(btn_right, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void finish() {
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        // The decor view's children, the WebView among them, are removed from the window before
        // the base finish runs.
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_right:
                morePopup.showAtLocation(btn_right, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.btn_left:
                // The left button follows the same history rule as the back key.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ac_soldelix_webview);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Hidden and stopped first, then clearCache(true), which also drops cached files on disk,
        // then destroyed before the base class teardown.
        webView.setVisibility(View.GONE);
        webView.stopLoading();//停止加载
        webView.clearCache(true);
        webView.destroy();
        super.onDestroy();
    }

    /*
    返回键在网页可后退时返回上一级浏览
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            // Returning true consumes the back press, so the activity stays open while history
            // remains.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the pause and resume to the WebView, so the page's work is paused while the
        // activity is not in the foreground.
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

}
