/*
 * Shows a web page from the launching intent's INTENT_STRING extra in a WebView, with a progress
 * bar, the page title as the activity title, and a right-hand menu to share or reload the page.
 * Links to the page's own host stay in the view, while links to other hosts are handed to an
 * outside app. Page scripts reach the app through a bridge named click that opens native screens,
 * goes back, sets the URL to reload and starts login. When a screen returns result code 10000,
 * that URL is reloaded, with a fresh session id when the launch URL carried one.
 */
package com.soldelix.mobile.activity.soldelix.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.discovery.DiscForumDetailActivity;
import com.soldelix.mobile.activity.discovery.MomentPersonalHomepageActivity;
import com.soldelix.mobile.activity.login.LoginMainActivity;
import com.soldelix.mobile.widget.ChooseAvatarPopupWindow;
import com.soldelix.mobile.widget.SharePopup;

public class WelfareDetailActivity extends BaseActivity implements
		OnClickListener {

	public static final String INTENT_EXTRA = "intent_extra";
	private RelativeLayout rela_web;
	private Button popuEditBtn, popuButton1, popuButton2;
	private ImageView imageView, imageView1;
	/**
	 * URL loaded at start and reloaded after login; the gotoLogin bridge call can replace it with
	 * a same-host URL.
	 */
	String URL_LOCALSERVICE;
	ChooseAvatarPopupWindow selectPic;
	/**
	 * Latest page title from onReceivedTitle, passed to the share popup as its title.
	 */
	String msg;
	/**
	 * Handles the two menu buttons: the camera slot acts as share and the album slot as reload,
	 * each closing the menu afterwards.
	 */
	private OnClickListener itemsOnClick = new OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.choose_cam:
				showPopuShare(WelfareDetailActivity.this);
				selectPic.dismiss();
				break;
			case R.id.choose_album:
				mWebView.reload();
				selectPic.dismiss();
				break;
			}
		}

	};

	private void findView() {
		mWebView = (WebView) findViewById(R.id.myWebView);
		progressbar = (ProgressBar) findViewById(R.id.myProgressBar);
		rela_web = (RelativeLayout) findViewById(R.id.rela_web);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Page scripts call the JsToJava methods as window.click.methodName(...); on API 17 and
		// later only methods marked @JavascriptInterface are reachable.
		mWebView.addJavascriptInterface(new JsToJava(), "click");
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					android.webkit.JsResult result) {
				// Alerts become short toasts; confirming the result lets the page's alert()
				// return, and returning true stops the WebView from showing its own dialog.
				Toast.makeText(getApplicationContext(), message,
						Toast.LENGTH_SHORT).show();
				result.confirm();
				return true;

			};

			@Override
			public boolean onJsConfirm(WebView view, String url,
					String message, android.webkit.JsResult result) {

				return super.onJsConfirm(view, url, message, result);
			};

			@Override
			public boolean onJsPrompt(WebView view, String url,
					String message, String defaultValue,
					android.webkit.JsPromptResult result) {

				return super.onJsPrompt(view, url, message, defaultValue,
						result);
			}

			@Override
			public void onProgressChanged(WebView view, int progress) {
				// Hides the bar once loading reaches 100 and shows it again when a new load
				// reports a lower value, e.g. 40 after a reload.
				if (progress == 100) {
					progressbar.setVisibility(View.GONE);
				} else {
					if (View.GONE == progressbar.getVisibility())
						progressbar.setVisibility(View.VISIBLE);
					progressbar.setProgress(progress);
				}
				super.onProgressChanged(view, progress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				setTitle(title);
				msg = title;
				super.onReceivedTitle(view, title);
			}

			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				super.onShowCustomView(view, callback);

			};

		});
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				LogUtils.print("info", " mWebView url = " + url);
				// a link to another host leaves the page and its bridge: it opens outside
				if (Uri.parse(url).getHost() != null && view.getUrl() != null
						&& !isSameHost(url, view.getUrl())) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					return true;
				}
				// Same-host links, hostless URLs and the first load with no current URL are loaded
				// here; returning true keeps the WebView from also loading the URL itself.
				view.loadUrl(url);
				return true;
			}
		});
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_soldelix_webview);
		initView();
	}

	private void initView() {
		// Order matters: the popup is relabeled first, then the URL is read, and findView must
		// create and configure mWebView before loadUrl uses it.
		setRightVisibility(View.VISIBLE);
		btn_right.setBackgroundResource(R.drawable.btn_right_more);
		btn_right.setOnClickListener(this);

		selectPic = new ChooseAvatarPopupWindow(WelfareDetailActivity.this,
				itemsOnClick);
		if (selectPic != null) {
			popuButton1 = selectPic.getCamButton();
			popuButton2 = selectPic.getAlbumButton();
			popuEditBtn = selectPic.getThirdButton();
			imageView = selectPic.getPopImage2();
			imageView1 = selectPic.getPopImage();
			popuButton1.setText("分享");
			popuButton2.setText("刷新");
			popuButton1.setOnClickListener(itemsOnClick);
			popuButton2.setOnClickListener(itemsOnClick);
		}
		URL_LOCALSERVICE = getIntent().getStringExtra("INTENT_STRING");
		LogUtils.print("info", "URL_LOCALSERVICE",
				stripSessionId(URL_LOCALSERVICE));
		findView();
		mWebView.loadUrl(URL_LOCALSERVICE);

	}

	/** Cuts the session id off a URL: for the log, the share link and a reload with a new id. */
	private static String stripSessionId(String url) {
		// Everything from the first &sessionid= on is dropped, later parameters included:
		// a?x=1&sessionid=9&y=2 becomes a?x=1. A null URL is returned as null.
		if (url != null && url.contains("&sessionid=")) {
			return url.substring(0, url.indexOf("&sessionid="));
		}
		return url;
	}

	private static boolean isSameHost(String url, String other) {
		if (url == null || other == null) {
			return false;
		}
		String host = Uri.parse(url).getHost();
		return host != null && host.equalsIgnoreCase(Uri.parse(other).getHost());
	}

	WebView mWebView;
	ProgressBar progressbar;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String stateLogin = SettingsPrefs.getInstance(mContext).getString(
				"LOGIN_STATE");
		// Only result code 10000 triggers a reload; any other result code leaves the page as it
		// is.
		switch (resultCode) {
		case 10000:
			String origin = getIntent().getStringExtra("INTENT_STRING");
			// A fresh session id is appended only when the launch URL carried one and the URL to
			// reload is on its host; e.g. h/p?a=1&sessionid=old becomes h/p?a=1&sessionid=
			// followed by the stored SESSIONID.
			if (origin != null && origin.contains("&sessionid=")
					&& isSameHost(URL_LOCALSERVICE, origin)) {
				mWebView.loadUrl(stripSessionId(URL_LOCALSERVICE) + "&sessionid="
						+ SettingsPrefs.getInstance(mContext).getString(
								"SESSIONID"));
			} else {
				mWebView.loadUrl(URL_LOCALSERVICE);
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right:
			// Toggles the menu: it opens at the bottom centre of the window and the same button
			// closes it when it is showing.
			if (null != selectPic) {
				if (selectPic.isShowing()) {
					selectPic.dismiss();
				} else {
					selectPic.showAtLocation(btn_right,
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			}
			break;

		}

	}

	protected void onDestroy() {

		// The WebView is hidden and detached from its parent before destroy(), which expects the
		// view to be out of the view tree already.
		mWebView.setVisibility(View.GONE);
		rela_web.removeView(mWebView);
		mWebView.removeAllViews();
		mWebView.destroy();
		super.onDestroy();
	};

	private SharePopup mPopupwindow;

	public void showPopuShare(Activity context) {
		// The share link drops the session id, then anything from &uc= or &user_code= on:
		// h/p?id=5&uc=7&k=1 becomes h/p?id=5.
		String subUrl = stripSessionId(mWebView.getUrl());
		if (subUrl.contains("&uc=")) {

			subUrl = subUrl.substring(0, subUrl.indexOf("&uc="));
		}
		if (subUrl.contains("&user_code=")) {

			subUrl = subUrl.substring(0, subUrl.indexOf("&user_code="));
		}
		LogUtils.print("info", "subUrl====", subUrl);
		mPopupwindow = new SharePopup(context, msg, subUrl, "", "");
		mPopupwindow.showAtLocation(btn_right, Gravity.BOTTOM,
				0, 0);
	}

	/**
	 * Bridge object exposed to page script as click; its methods run on a WebView background
	 * thread, so screen changes are handed off as runnables.
	 */
	class JsToJava {
		@JavascriptInterface
		public void enterAppAndroid(final String Preview, final String main) {
			LogUtils.print("info", "enterAp1p=", Preview);
			LogUtils.print("info", "enterApp2=", main);
			Handler handler = new Handler();
			handler.post(new Runnable() {
				public void run() {
					// Preview picks the action: clubInfo opens the forum detail screen with main
					// as its INTENT_STRING, clublist closes this screen and broadcasts
					// FITER_SENDBROADCAST5; other values do nothing.
					if (StringUtils.isEqual(Preview, "clubInfo")) {
						Intent intent = new Intent(mContext,
								DiscForumDetailActivity.class);
						intent.putExtra("INTENT_STRING", main);
						startActivity(intent);
						overridePendingTransition(R.anim.slide_right_in,
								R.anim.slide_left_out);
					} else if (StringUtils.isEqual(Preview, "clublist")) {
						finish();
						sendBriadcast();
					}
				}
			});

		}

		@JavascriptInterface
		public void enterAppPage(final String userCode) {
			LogUtils.print("info", "enterAppPage=", userCode);
			Handler handler = new Handler();
			handler.post(new Runnable() {
				public void run() {
					Intent intent = new Intent(mContext,
							MomentPersonalHomepageActivity.class);
					intent.putExtra("userCode", userCode);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_right_in,
							R.anim.slide_left_out);
				}
			});
		}

		@JavascriptInterface
		public void gobackAndroid() {
			LogUtils.print("info", "gobackAndroid");
			runOnUiThread(new Runnable() {
				public void run() {
					LogUtils.print("info", "gobackurl======",
							stripSessionId(mWebView.getUrl()));
					// WebView calls must run on the UI thread, hence runOnUiThread rather than a
					// direct call.
					mWebView.goBack();
				}
			});
		}

		@JavascriptInterface
		public void gotoLogin(String params) {
			LogUtils.print("info", "登陆超时");
			LogUtils.print("info", "params=======", params);
			// Only a URL on the launch URL's host is kept as the reload target; a later result
			// code 10000 in onActivityResult loads it.
			if (isSameHost(params, getIntent().getStringExtra("INTENT_STRING"))) {
				URL_LOCALSERVICE = params;
			}
		}

		@JavascriptInterface
		public void gotoLoginPage(String params) {
			LogUtils.print("info", "登陸登陆=======", params);
			Intent intent = new Intent(mContext, LoginMainActivity.class);
			intent.putExtra("LOGIN_COME", "1");
			// Request code 100; the login screen's result comes back through onActivityResult,
			// which reacts only to result code 10000.
			startActivityForResult(intent, 100);

		}

		public void sendBriadcast() {
			Intent intent = new Intent("FITER_SENDBROADCAST5");
			mContext.sendBroadcast(intent);

		}

	}
}
