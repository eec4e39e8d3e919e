/*
 * Signs a user in through BaseActivity's request cycle: onClick checks both fields and starts
 * REQUEST_LOGIN, doInBackground calls the login action, and onSuccess stores the session,
 * registers push, binds the message service, then either returns RESULT_LOGIN to the gate that
 * opened it or opens MainActivity. The loginCome extra also decides whether back and the skip link
 * lead to the main screen. The username field, its watcher and loadHeadImage share username to
 * show the avatar cached for each account. In debug builds a spinner changes the server address
 * setting.
 */
package com.soldelix.mobile.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.BaseAction;
import com.soldelix.core.common.CacheFiles;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.CommDialog;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.Config;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.LoginRegistAction;
import com.soldelix.mobile.activity.MainActivity;
import com.soldelix.mobile.activity.message.MsgCallback;
import com.soldelix.mobile.activity.message.MsgService;
import com.soldelix.mobile.model.bean.LoginItem;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.model.response.LoginResponse;
import com.soldelix.mobile.utils.CacheKeys;
import com.soldelix.mobile.utils.NetworkUtils;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录 Login screen.
 * Extras: "LOGIN_COME" (String) "1" = a login gate, "2" = from the message list: after login go back
 * to the caller with result 10000; absent = go to the main screen. "flag" (String) "1" = the
 * account logged in elsewhere, "2" = the session ended: a dialog tells why.
 */
public class LoginMainActivity extends BaseActivity implements View.OnClickListener, MsgCallback {

	/** Result the login gates wait for. */
	public static final int RESULT_LOGIN = 10000;

	private static final int REQUEST_LOGIN = 1000;

	EditText usernameEdit;
	EditText passwordEdit;
	/** The typed account (kept by LoginInputWatcher). */
	String username;
	/**
	 * Read from the field on each login tap and stored under the password key after success.
	 */
	private String password;
	private ImageView headImage;
	/**
	 * Null or empty when not opened as a gate; it decides back handling, the skip link and where a
	 * successful login goes.
	 */
	private String loginCome;
	private CommDialog flagDialog;

	/**
	 * The connection bindMsgService passes to bindService on the application context.
	 */
	ServiceConnection msgConnection = new MsgServiceConnection(this);

	/**
	 * Default head for a missing or failing URL, cached in memory and on disk, drawn rounded with
	 * radius 90.
	 */
	private DisplayImageOptions headOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.icon_mine_head).showImageOnFail(R.drawable.icon_mine_head)
			.cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(90)).build();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_login_main);
		loginCome = getIntent().getStringExtra("LOGIN_COME");
		initViews();
		// Called after initViews so the dialog sits over a built screen; flags other than "1" and
		// "2" show nothing.
		showFlagDialog(getIntent().getStringExtra("flag"));
	}

	private void initViews() {
		setTitle("登录");
		setRight1Visibility(View.VISIBLE);
		setRight1Text("注册");
		btn_right1.setOnClickListener(this);

		usernameEdit = (EditText) findViewById(R.id.edit_username);
		passwordEdit = (EditText) findViewById(R.id.edit_pass);
		headImage = (ImageView) findViewById(R.id.iv_head);
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.tv_chancePwd).setOnClickListener(this);
		View skipView = findViewById(R.id.tv_check);
		if (StringUtils.isEmpty(loginCome)) {
			// not a gate: back and "先逛逛" lead to the main screen
			btn_left.setOnClickListener(new EnterMainClickListener(this));
			skipView.setOnClickListener(new SkipLoginClickListener(this));
		} else {
			// A gate keeps BaseActivity's back button and hides the skip link.
			skipView.setVisibility(View.GONE);
		}

		usernameEdit.setOnFocusChangeListener(new UserNameFocusListener(this));
		passwordEdit.setOnFocusChangeListener(new PasswordFocusListener(this));
		// the last account used on this phone
		username = SettingsPrefs.getInstance(mContext).getString("userName");
		usernameEdit.setText(username);
		// Added after setText, so filling in the saved account does not fire the watcher.
		usernameEdit.addTextChangedListener(new LoginInputWatcher(this));
		// Shows the avatar of the prefilled account.
		loadHeadImage();

		initHostSpinner();
	}

	/** Debug builds: a spinner choosing the server the app talks to (setting "host"). */
	private void initHostSpinner() {
		Spinner spinner = (Spinner) findViewById(R.id.spinner1);
		if (!Config.DEBUG) {
			spinner.setVisibility(View.GONE);
			return;
		}
		List<String> hosts = new ArrayList<String>();
		// The current setting comes first: the spinner selects its first item when laid out, and
		// that must leave the setting as it is ("" = the addresses as built).
		hosts.add(SettingsPrefs.getInstance(mContext).getString("host"));
		String[] named = { BaseAction.BASE_URL_MC2, BaseAction.BASE_URL_DEV, BaseAction.BASE_URL_TEST,
				BaseAction.BASE_URL_DEV_ALT, BaseAction.BASE_URL_LAN_8888, BaseAction.BASE_URL_LAN_8080,
				BaseAction.BASE_URL_PROD_IP };
		// Skips names already present, so the current setting is not listed twice.
		for (String host : named) {
			if (!hosts.contains(host)) {
				hosts.add(host);
			}
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, hosts);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new HostSelectedListener(this));
	}

	/** Shows the cached avatar of the typed account. */
	void loadHeadImage() {
		String headUrl = null;
		// A missing cache, one that is not a map, or an empty account all leave headUrl null and
		// fall back to the default head.
		Object cache = CacheFiles.readObject("CACHE_HEAD_URL");
		if (cache instanceof Map && !StringUtils.isEmpty(username)) {
			headUrl = (String) ((Map<?, ?>) cache).get(username);
		}
		if (StringUtils.isEmpty(headUrl)) {
			headImage.setImageResource(R.drawable.icon_mine_head);
		} else {
			ImageLoader.getInstance().displayImage(headUrl, headImage, headOptions);
		}
	}

	/** The kicked-off (flag "1") or session-ended (flag "2") notice. */
	private void showFlagDialog(String flag) {
		String message;
		if (StringUtils.isEqual(flag, "1")) {
			message = "您的账号已在其他设备登录，您已被迫下线。如非本人操作，请尽快修改密码。";
		} else if (StringUtils.isEqual(flag, "2")) {
			message = "登录已失效，请重新登录。";
		} else {
			return;
		}
		flagDialog = new CommDialog(mContext);
		flagDialog.setTitle("下线通知");
		flagDialog.setMessage(message);
		flagDialog.setPositiveText("重新登录");
		flagDialog.setPositiveListener(new DialogDismissListener(this, flagDialog));
		flagDialog.setNegativeText("去首页");
		flagDialog.setCancelListener(new ConfirmMainClickListener(this));
		flagDialog.setCancelable(false);
		flagDialog.show();
	}

	private void bindMsgService() {
		Intent service = new Intent(this, MsgService.class);
		// Bound on the application context, so the binding outlives this activity, which finishes
		// right after login.
		getApplicationContext().bindService(service, msgConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			// The account is trimmed but the password is taken as typed.
			username = usernameEdit.getText().toString().trim();
			password = passwordEdit.getText().toString();
			if (StringUtils.isEmpty(username)) {
				TU.show(this, "请输入手机号或用户名");
			} else if (StringUtils.isEmpty(password)) {
				TU.show(this, "密码不能为空");
			} else if (NetworkUtils.isNetworkAvailable(mContext)) {
				LoadingDialogUtils.show(mContext);
				// Answered in doInBackground and onSuccess under this code.
				request(REQUEST_LOGIN);
			} else {
				TU.show(mContext, getString(R.string.network_break));
			}
			break;
		case R.id.btn_right1:
			startActivity(new Intent(this, RegistMainActivity.class));
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		case R.id.tv_chancePwd:
			startActivity(new Intent(this, RetrievePwdActivity.class));
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && StringUtils.isEmpty(loginCome)) {
			// Back without a gate does what the left button does: go to the main screen.
			new EnterMainClickListener(this).onClick(btn_left);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public Object doInBackground(int requestCode) {
		if (requestCode == REQUEST_LOGIN) {
			return new LoginRegistAction(mContext).login(username, password);
		}
		return super.doInBackground(requestCode);
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		// Other codes are ignored, and the loading dialog is dismissed only for the login request.
		if (requestCode != REQUEST_LOGIN) {
			return;
		}
		LoadingDialogUtils.dismiss(mContext);
		if (result == null) {
			// A null result leaves the screen open with no message.
			return;
		}
		LoginResponse response = (LoginResponse) result;
		if (!onSuccess(response.getErrno())) {
			TU.show(this, response.getMsg());
			return;
		}
		// Registers this device for push with the token from XGPushConfig.
		XGPushManager.registerPush(getApplicationContext(), XGPushConfig.getToken(mContext));
		saveLoginInfo(response);
		bindMsgService();
		if (!StringUtils.isEmpty(loginCome)) {
			// The gates shown in DiscForumMoreActivity and DiscForumMainActivity1 ignore this code
			// and check LOGIN_STATE instead.
			setResult(RESULT_LOGIN);
		} else {
			Intent main = new Intent(this, MainActivity.class);
			// CLEAR_TOP reuses the running MainActivity; with no LOGIN_COME extra its showTab
			// picks the home tab.
			main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(main);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
		// Finished on both paths, so back from the next screen does not return here.
		finish();
	}

	/** The session, as SplashActivity and RegistMainActivity store it. */
	private void saveLoginInfo(LoginResponse response) {
		LoginItem item = response.getData();
		SettingsPrefs prefs = SettingsPrefs.getInstance(mContext);
		// USER_CODE first: every CacheKeys key below ends with it
		prefs.setString("USER_CODE", item.getUser_code());
		CacheFiles.writeObject(response, CacheKeys.getInstance().getLoginCacheKey());
		prefs.setString("TOKEN", response.getToken());
		prefs.setString("user_id", item.getUid());
		prefs.setString("SESSIONID", item.getSessionid());
		prefs.setString("LOGIN_STATE", "1");
		prefs.setString("shop_Status", item.getShopRegisterStatus());
		// Integer.parseInt throws on a null or non-numeric count, which ends saveLoginInfo with
		// only the settings above written.
		prefs.setInt("MOMEMNT_COUNT", Integer.parseInt(item.getMoment_count()));
		prefs.setInt("VEHICLE_COUNT", Integer.parseInt(item.getVehicle_count()));
		prefs.setString("usable_Amount", item.getUsableAmount());
		prefs.setString("usablePoint_Amount", item.getUsablePointAmount());
		prefs.setString("usable_Integral_Amount", item.getUsableIntegralAmount());
		prefs.setString("loginFlag", item.getLoginFlag());
		prefs.setString("car_vip", item.getIsCvip());
		prefs.setString("car_issupportcvip", item.getIsSupportCvip());
		List<CommonResponse> licenses = item.getLicenseList();
		// Only the first license is kept; with none, both settings are cleared to empty strings so
		// values from an earlier account do not remain.
		if (licenses != null && licenses.size() > 0) {
			prefs.setString("license_id", licenses.get(0).getLicenseId());
			prefs.setString("license_path", licenses.get(0).getLicensePath());
		} else {
			prefs.setString("license_id", "");
			prefs.setString("license_path", "");
		}
		// the account and password SplashActivity logs in again with
		prefs.setString(CacheKeys.getInstance().getMobileKey(), username);
		prefs.setString(CacheKeys.getInstance().getUserNameKey(), item.getUsername());
		prefs.setString(CacheKeys.getInstance().getPassWordKey(), password);
		prefs.setString(CacheKeys.getInstance().getHeadUrlKey(), item.getUser_avatar());
		prefs.setString(CacheKeys.getInstance().nickNameKey, item.getUser_nickname());
		// The plain "userName" key is the prefill initViews reads on the next visit.
		prefs.setString("userName", username);
		// Updates the account-to-avatar map that loadHeadImage reads.
		cacheHeadUrl(username, item.getUser_avatar());
	}

	/** Account -> avatar, read by loadHeadImage. */
	@SuppressWarnings("unchecked")
	private void cacheHeadUrl(String account, String headUrl) {
		Object cache = CacheFiles.readObject("CACHE_HEAD_URL");
		// A missing or non-map cache starts a new map; otherwise earlier accounts stay and this
		// account's entry is overwritten.
		Map<String, String> headUrls = cache instanceof Map ? (Map<String, String>) cache
				: new HashMap<String, String>();
		headUrls.put(account, headUrl);
		CacheFiles.writeObject(headUrls, "CACHE_HEAD_URL");
	}

	@Override
	protected void onDestroy() {
		// Dismissed here so the dialog does not outlive its window.
		if (flagDialog != null && flagDialog.isShowing()) {
			flagDialog.dismiss();
		}
		super.onDestroy();
	}

	// MsgService reports socket states here while this screen is its listener; nothing to show.
	@Override
	public void onStatus(int status) {
		LogUtils.d("info", "login msg status = ", status);
	}

	@Override
	public void onStatusWithData(int status, Object data) {
		LogUtils.d("info", "login msg status = ", status);
	}
}
