/*
 * Shows app information (installed version, support phone number and a new-version marker) and
 * links to the feature intro, a web page, the user agreement and the phone dialer. The version
 * check sends one request through request(). doInBackground runs the update check, and onSuccess
 * compares version codes, stores the "VERSION_IMAGE" marker that showVersionInfo reads, and opens
 * an update dialog whose listener receives this activity.
 */
package com.soldelix.mobile.activity.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.utils.CommDialog;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.SoldelixAction;
import com.soldelix.mobile.activity.WelcomeActivity;
import com.soldelix.mobile.activity.login.UserProtocolActivity;
import com.soldelix.mobile.model.response.CheckVersionResponse;
import com.soldelix.mobile.utils.AppManager;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.utils.ProgressUtils;

public class MyAboutActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Request code matching the version check in doInBackground and onSuccess.
	 */
	private final int REQUEST_CHECK_VERSION = 2002;
	
	/**
	 * Five clickable rows: update check, feature intro, web page, user agreement and phone.
	 */
	private LinearLayout lin1;
	private LinearLayout lin2;
	private LinearLayout lin3;
	private LinearLayout lin4;
	private LinearLayout lin5;
	private ImageView iv_new;
	private TextView tv_versions1;
	private TextView tv_versions2;
	private TextView tv_Service_tel;
	TextView summaryText; // download percent
	TextView titleText; // downloaded / total size
	
	private String servicePhone;
	
	/**
	 * Filled from the latest check response. versionName holds the server's version name, which
	 * the update dialog shows.
	 */
	String packageUrl="";
	String versionName="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_my_app_about);
		
		initViews();
		showVersionInfo();
	}
	
	private void initViews() 
	{
		setTitle("关于");
		lin1 = (LinearLayout) findViewById(R.id.lin1);
		lin2 = (LinearLayout) findViewById(R.id.lin2);
		lin3 = (LinearLayout) findViewById(R.id.lin3);
		lin4 = (LinearLayout) findViewById(R.id.lin4);
		lin5 = (LinearLayout) findViewById(R.id.lin5);
		iv_new = (ImageView) findViewById(R.id.iv_new);
		tv_versions1 = (TextView) findViewById(R.id.tv_versions1);
		tv_versions2 = (TextView) findViewById(R.id.tv_versions2);
		tv_Service_tel = (TextView) findViewById(R.id.tv_Service_tel);
		
		lin1.setOnClickListener(this);
		lin2.setOnClickListener(this);
		lin3.setOnClickListener(this);
		lin4.setOnClickListener(this);
		lin5.setOnClickListener(this);
		showVersionInfo();
	}

	/**
	 * Reads the installed version name, plus the cached support phone and update marker. The
	 * marker is "1" only after a check found a newer server code, and that makes the new badge
	 * visible.
	 */
	private void showVersionInfo()
	{
		String versionCode = AppManager.getVersionName(MyAboutActivity.this);
		tv_versions1.setText("易行"+versionCode);
		tv_versions2.setText(String.valueOf(versionCode));
		String new_version = SettingsPrefs.getInstance(mContext).getString("VERSION_IMAGE");
		servicePhone = SettingsPrefs.getInstance(mContext).getString("CdAboutTel");
		// servicePhone is kept in a field because the dial row reuses it.
		tv_Service_tel.setText(servicePhone+" (9:00-18:00)");
		if (new_version.equals("1")) {
			iv_new.setVisibility(View.VISIBLE);
		} else {
			iv_new.setVisibility(View.GONE);
		}
	}
	
	private void requestCheckVersion()
	{
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			LoadingDialogUtils.setMessage("正在检测...");
			request(REQUEST_CHECK_VERSION);
		} else
			TU.show(mContext, getString(R.string.network_break));
	}
	
	CommDialog updateDialog;
	/**
	 * The code argument is the message text, not a version code. The listener receives the
	 * activity rather than the dialog.
	 */
	public void showUpdateDialog(String code) 
	{
		updateDialog = new CommDialog(mContext);
		updateDialog.setMessage(code);
		updateDialog.setConfirmText("立即更新");
		updateDialog.setCancelText("下次再说");
		updateDialog.setTitleVisibility(View.GONE);
		updateDialog.setOnDialogClickListener(new AboutProgressClickListener(this));
		updateDialog.show();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()) 
		{
			case R.id.lin1: // 检查更新
				requestCheckVersion();
				break;
			case R.id.lin2: // 功能介绍
				Intent intent = new Intent(MyAboutActivity.this,WelcomeActivity.class);
				intent.putExtra("INTENT_INTERGER",0);
				startActivity(intent);
				break;
			case R.id.lin3: // 官网
				Intent intent3 = new Intent(MyAboutActivity.this,UserProtocolActivity.class);
				intent3.putExtra("INTENT_STRING","http://www.yixing.example/");
				intent3.putExtra("INTENT_STRING1","易行网");
				startActivity(intent3);
				break;
			case R.id.lin4: // 用户协议
				Intent intent4 = new Intent(MyAboutActivity.this,UserProtocolActivity.class);
				intent4.putExtra("INTENT_STRING","http://m.yixing.example/term.html");
				intent4.putExtra("INTENT_STRING1","用户协议");
				startActivity(intent4);
				break;
			case R.id.lin5: // 电话
				// ACTION_DIAL opens the dialer with the number filled in; it does not place the
				// call.
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+servicePhone)));
				break;
		}
	}

	@Override
	public Object doInBackground(int requestCode) 
	{
		SoldelixAction action = new SoldelixAction(mContext);
		switch (requestCode) 
		{
			case REQUEST_CHECK_VERSION:
				return action.checkUpdate();
		}
		return super.doInBackground(requestCode);
	}

	@Override
	public void onSuccess(int requestCode, Object data) 
	{
		switch (requestCode) 
		{
			case REQUEST_CHECK_VERSION: // 检查升级
				if (data != null) {
					CheckVersionResponse res = (CheckVersionResponse) data;
					String code = res.getErrno();
					String msg = res.getMsg();
					LogUtils.d("info", " code= " + code);
					String serverVersionCodeText = res.getVersion_code();
					versionName = res.getVersion_name();
					packageUrl = res.getPackage_url();
					int versionCode = AppManager.getVersionCode(this);
					// This local shadows the field, so the dialog below uses this.versionName to
					// show the server's name rather than the installed one.
					String versionName = AppManager.getVersionName(this);
					// A null or non-numeric code ends the check here. The response error code is
					// not checked first.
					int serverVersionCode;
					try {
						serverVersionCode = Integer.parseInt(serverVersionCodeText);
					} catch (NumberFormatException e) {
						break;
					}
					// Only a strictly larger server code counts as an update. Installed 12 with
					// server "13" shows the dialog and stores "1"; server "12" or "11" shows the
					// up-to-date toast and stores "0".
					if (versionCode < serverVersionCode) {
						SettingsPrefs.getInstance(mContext).setString("VERSION_IMAGE", "1");
						String note = res.getNote();
						showUpdateDialog("发现新版本 "+this.versionName + note);
					} else {
						TU.show(mContext, "已是最新版");
						SettingsPrefs.getInstance(mContext).setString("VERSION_IMAGE", "0");
					}
				}
				break;
		default:
			break;
		}
		// These run after the switch, so the dialogs close even when an unparsable code ends the
		// check early.
		ProgressUtils.dismiss(mContext);
		LoadingDialogUtils.dismiss(mContext);
	}
	
	/** Shows the download's progress in the popup's views. */
	Handler handler = new AboutHandler(this);
}
