/*
 * Hosts a WebView that loads a service page whose query carries the stored user and city codes,
 * the device release and model, the app version and the network type. No tapped link navigates in
 * place: each non-empty URL opens WelfareDetailActivity, and links on the start page's host also
 * get the stored session id. A title-bar button toggles a popup whose two buttons either open a
 * share popup built from the current page title and URL, or reload the page. The chrome client
 * stores the page title and applies it as the activity title once loading reaches 100. Pressing
 * back twice within one second exits the app through AppManager.
 */
package com.soldelix.mobile.activity.soldelix.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.AppManager;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.ChooseAvatarPopupWindow;
import com.soldelix.mobile.widget.SharePopup;

public class WelfareActivity extends BaseActivity implements OnClickListener {

	public static final String INTENT_EXTRA = "intent_extra";
	/**
	 * Time of the last back press that showed the exit toast. It starts at zero, so the first
	 * press always shows the toast.
	 */
	private long exitTime;
	private RelativeLayout rela_web;
	private Button popuEditBtn, popuButton1, popuButton2;
	private ImageView imageView, imageView1;
	/**
	 * Built in initView before findView, so shouldOverrideUrlLoading always has it to compare
	 * hosts against.
	 */
	private String URL_LOCALSERVICE;
	ChooseAvatarPopupWindow selectPic;
	/**
	 * Latest page title from onReceivedTitle. It stays null until the page reports one.
	 */
	String msg;
	/**
	 * Handles both popup buttons: the cam id opens the share popup and the album id reloads the
	 * page, then either one closes the chooser.
	 */
	private OnClickListener itemsOnClick = new OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.choose_cam:
				showPopuShare(WelfareActivity.this);
				selectPic.dismiss();
				break;
			case R.id.choose_album:
				mWebView.reload();
				selectPic.dismiss();
				break;
			}
		}

	};

	/**
	 * Looks up the views from the layout set in onCreate and attaches both clients before initView
	 * calls loadUrl.
	 */
	private void findView() {
		mWebView = (WebView) findViewById(R.id.myWebView);
		progressbar = (ProgressBar) findViewById(R.id.myProgressBar);
		rela_web = (RelativeLayout) findViewById(R.id.rela_web);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					android.webkit.JsResult result) {
				// The alert text is shown as a toast and confirmed at once, so the page script
				// resumes without a dialog.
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
				// At 100 the bar hides and the stored title is applied; any lower value shows the
				// bar again, for example during a reload.
				if (progress == 100) {
					progressbar.setVisibility(View.GONE);
					setTitle(msg);
				} else {
					if (View.GONE == progressbar.getVisibility())
						progressbar.setVisibility(View.VISIBLE);
					progressbar.setProgress(progress);
				}
				super.onProgressChanged(view, progress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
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
				// Returning true for every URL keeps the WebView itself from navigating, and an
				// empty URL is dropped without opening anything.
				if (!StringUtils.isEmpty(url)) {
					Intent intent = new Intent(mContext,
							WelfareDetailActivity.class);
					// For a matching host the extra becomes url + "&sessionid=" + the stored
					// SESSIONID, joined with '&' and no other check.
					if (isSameHost(url, URL_LOCALSERVICE)) {
						intent.putExtra("INTENT_STRING", url
								+ "&sessionid="
								+ SettingsPrefs.getInstance(mContext).getString(
										"SESSIONID"));
					} else {
						intent.putExtra("INTENT_STRING", url);
					}
					startActivity(intent);
					overridePendingTransition(R.anim.slide_right_in,
							R.anim.slide_left_out);
				}
				return true;
			}
		});
	}

	/**
	 * Compares hosts ignoring case and returns false when either string is null or the first URL
	 * parses to no host.
	 */
	private static boolean isSameHost(String url, String other) {
		if (url == null || other == null) {
			return false;
		}
		String host = Uri.parse(url).getHost();
		return host != null && host.equalsIgnoreCase(Uri.parse(other).getHost());
	}

	@Override
	public void finish() {
		// Removes every child of the decor view before finishing the activity.
		ViewGroup view = (ViewGroup) getWindow().getDecorView();
		view.removeAllViews();
		super.finish();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_soldelix_webview);
		initView();
	}

	private void initView() {
		setRightVisibility(View.VISIBLE);
		setLeftVisibility(View.GONE);
		btn_right.setBackgroundResource(R.drawable.btn_right_more);
		btn_right.setOnClickListener(this);

		selectPic = new ChooseAvatarPopupWindow(WelfareActivity.this,
				itemsOnClick);
		// The popup's buttons get new labels and are bound to itemsOnClick.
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

		// Each query value is appended as read, with no encoding.
		URL_LOCALSERVICE = "http://m.benefit-portal.example/benefit/benefit.php?action=index&uc="
				+ SettingsPrefs.getInstance(mContext).getString("USER_CODE")
				+ "&rc="
				+ SettingsPrefs.getInstance(mContext).getString("LOCA_CITY_CODE")
				+ "&pf=" + android.os.Build.VERSION.RELEASE + "&tt="
				+ android.os.Build.MODEL + "&cv="
				+ com.soldelix.mobile.utils.AppManager.getVersionName(mContext) + "&nt="
				+ NetworkUtils.getNetworkType(mContext);
		LogUtils.print("info", "URL_LOCALSERVICE", URL_LOCALSERVICE);
		findView();
		mWebView.loadUrl(URL_LOCALSERVICE);

	}

	WebView mWebView;
	ProgressBar progressbar;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Presses at 5000 and 5600 ms exit the app. Presses at 5000 and 6200 ms show the toast
			// again and reset exitTime.
			if ((System.currentTimeMillis() - exitTime) > 1000) {
				TU.show(WelfareActivity.this, getString(R.string.exit));
				exitTime = System.currentTimeMillis();
			} else {
				AppManager.getInstance().exitApp(WelfareActivity.this);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate as well, so the first load started in initView is followed at once
		// by a reload.
		if (null != mWebView) {

			mWebView.reload();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_right:
			// The same button closes the chooser popup when it is open and opens it at the bottom
			// centre when it is closed.
			if (null != selectPic) {
				if (selectPic.isShowing()) {
					selectPic.dismiss();
				} else {
					selectPic.showAtLocation(btn_right, Gravity.BOTTOM
							| Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			}
			break;

		}

	}

	protected void onDestroy() {

		// The WebView is hidden and taken out of rela_web before its children are cleared and it
		// is destroyed.
		mWebView.setVisibility(View.GONE);
		rela_web.removeView(mWebView);
		mWebView.removeAllViews();
		mWebView.destroy();
		super.onDestroy();
	};

	private SharePopup mPopupwindow;

	/**
	 * The share popup is built once, so the title and URL from the first share are reused even
	 * after the page changes.
	 */
	public void showPopuShare(Activity context) {
		if (mPopupwindow == null) {
			String subUrl = mWebView.getUrl();
			mPopupwindow = new SharePopup(context, msg, subUrl, "", "");
		}
		mPopupwindow.showAtLocation(btn_right, Gravity.BOTTOM, 0,
				0);
	}
}
