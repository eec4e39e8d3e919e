/*
 * Shows a web page inside the app, taking its address from the launching intent's data URI.
 * parseIntentUrl must run before initViews, since initViews loads the url field into the WebView.
 * The right title button opens a popup whose two buttons are relabelled Share and Refresh and
 * handled by MsgWebViewClickListener. Back navigation first walks the WebView history before
 * finishing, and the WebView follows the activity's resume, pause and destroy.
 */
package com.soldelix.mobile.activity.message;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.widget.ChooseAvatarPopupWindow;
import com.soldelix.mobile.widget.SharePopup;

public class MsgWebViewActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Only its scheme is used, to recognise intents meant for this screen.
	 */
	private static final Uri MESSAGE_URI = Uri.parse("web.view://message_url");
	ProgressBar progressBar;
	WebView webView;
	ChooseAvatarPopupWindow menuPopup;
	 private SharePopup sharePopup;
	String shareTitle;
	String url;
	
	private void parseIntentUrl() {
		Intent intent = getIntent();
		Uri uri = intent.getData();
		// URIs with another scheme leave url null, and a null url is loaded as is by initViews.
		if (uri != null && MESSAGE_URI.getScheme().equals(uri.getScheme())) {
			String scheme = uri.getQuery();
			if (scheme != null) {
				// Drops the first four characters of the query, so a query of url=example.org/a
				// yields example.org/a; a query shorter than four characters throws.
				url = scheme.substring(4, scheme.length());
			}
		}
		if (!StringUtils.isBlank(url)) {
			if (!url.contains("http")) {
				url = "http://" + url;
			}
		}
		LogUtils.d("info", " url = " + url);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		parseIntentUrl();
		setContentView(R.layout.ac_soldelix_webview);
		initViews();
	}
	
	private void initViews(){
		this.setRightVisibility(View.VISIBLE);
		btn_right.setBackgroundResource(R.drawable.btn_right_more);
		webView=(WebView) this.findViewById(R.id.myWebView);
		progressBar=(ProgressBar)this.findViewById(R.id.myProgressBar);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		// Clears cached content first so the page is fetched again on each open.
		webView.clearCache(true);
		webView.loadUrl(url);
		btn_right.setOnClickListener(this);
		menuPopup = new ChooseAvatarPopupWindow(this,menuClickListener);
		// The popup's own buttons get the same listener as the one passed in its constructor,
		// after their labels are changed.
		if(menuPopup!=null){
			Button camBtn = menuPopup.getCamButton();
			Button albumBtn = menuPopup.getAlbumButton();
			camBtn.setText("分享");
			albumBtn.setText("刷新");
			camBtn.setOnClickListener(menuClickListener);
			albumBtn.setOnClickListener(menuClickListener);
 		}
		// MsgWebViewClient keeps url in step with the page being shown, which the share popup
		// relies on.
		webView.setWebChromeClient(new MsgWebChromeClient(this));
		webView.setWebViewClient(new MsgWebViewClient(this));
	}
	 /**
	  * A field initializer, so it is set during construction and is already non-null when onCreate
	  * calls initViews.
	  */
	 private View.OnClickListener menuClickListener = new MsgWebViewClickListener(this);

	 public void showSharePopup(Activity activity) {
			// Shares the current url with shareTitle, which nothing in this class assigns.
			sharePopup = new SharePopup(activity, shareTitle, url, "", "");
			sharePopup.showAtLocation(btn_right, Gravity.BOTTOM, 0, 0);
		}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			// The left title button steps back through page history and only finishes once there
			// is none.
			if(webView.canGoBack()){
				webView.goBack();
			}else{
				finish();
			}
			break;
		case R.id.btn_right:
			menuPopup.showAtLocation(btn_right, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.btn_right1:
			showSharePopup(this);
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(webView!=null){
			webView.onResume();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(webView!=null){
			webView.onPause();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key follows the same history-first rule as the left title button.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onDestroy() {
	    // Hidden and cache-cleared before destroy, and destroy runs before super.onDestroy.
	    webView.setVisibility(View.GONE);  
        webView.clearCache(true);  
        webView.destroy();    
        super.onDestroy();
	}
	
}
