/*
 * Registers a new account by phone number, SMS code and password, then logs in and hands over to
 * the profile screen. The code button validates the phone, requests an SMS and starts a countdown.
 * The submit button validates all fields and starts a two-step chain in doInBackground: it
 * registers and, on success, logs in with the same credentials. A successful login registers the
 * device for push, stores session and user data in preferences and cache files, binds the message
 * service and opens RegistInformationActivity. onClick copies the three inputs into shared fields
 * that the background calls read.
 */
package com.soldelix.mobile.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.CacheFiles;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.LoginRegistAction;
import com.soldelix.mobile.activity.message.MsgService;
import com.soldelix.mobile.model.bean.LoginItem;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.model.response.LoginResponse;
import com.soldelix.mobile.utils.AppManager;
import com.soldelix.mobile.utils.CacheKeys;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.ClearEditText;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import java.util.HashMap;
import java.util.Map;

public class RegistMainActivity extends BaseActivity implements View.OnClickListener{
	private CheckBox agreeCheckBox;
	private TextView protocolText;
	LinearLayout usernameLayout, passwordLayout;
	ClearEditText usernameInput, passwordInput;
	EditText vCodeInput;
	Button submitButton, vCodeButton;
	/**
	 * Filled from the inputs at the start of every click, then read by doInBackground and
	 * saveLoginInfo.
	 */
	private String username, password, vCode;
	/**
	 * Derived from the phone number on each code-button click and sent with the SMS request.
	 */
	private String encryptedCode;
	/**
	 * Username-to-avatar map, loaded from and written back to the CACHE_HEAD_URL cache file.
	 */
	private Map<String, String> headUrlCache;
	/**
	 * Created on the first code request and reused afterwards, so later requests restart the same
	 * countdown.
	 */
	private VerifyCodeCountDownTimer smsTimer;
	private String channel;
	/**
	 * As doInBackground uses them: REQUEST_SEND_CODE sends the SMS, REQUEST_CHECK_CODE registers
	 * and REQUEST_REGISTER logs in.
	 */
	private final int REQUEST_SEND_CODE = 1000;
	private final int REQUEST_CHECK_CODE = 1001;
	private final int REQUEST_REGISTER = 1002;
	/**
	 * Sent with every SMS request; defaultVersion goes with the register call.
	 */
	private String defaultChannelId = "50078";
	private String defaultVersion = "1";
	
	private void initViews() {
		setTitle("注册");
		agreeCheckBox = (CheckBox) findViewById(R.id.cb_sure);
		protocolText = (TextView) findViewById(R.id.tv_protocol);
		vCodeInput = (EditText) findViewById(R.id.et_vCode);
		usernameInput = (ClearEditText) findViewById(R.id.et_userName);
		passwordInput = (ClearEditText) findViewById(R.id.et_passWord);
		usernameLayout = (LinearLayout) findViewById(R.id.lin_regist_username);
		passwordLayout = (LinearLayout) findViewById(R.id.lin_regist_password);
		vCodeButton = (Button) findViewById(R.id.btn_vCode);
		submitButton = (Button) findViewById(R.id.regist_submit);
		
		submitButton.setOnClickListener(this);
		protocolText.setOnClickListener(this);
		vCodeButton.setOnClickListener(this);
		
		// setPadding takes raw pixels, so this left inset is 25 px on every screen density.
		vCodeInput.setPadding(25, 0, 0, 0);
		//注册的焦点事件
		agreeCheckBox.setOnCheckedChangeListener(new TermsCheckListener(this));
		vCodeInput.setOnFocusChangeListener(new RegistFieldFocusListener(this));
		usernameInput.setOnFocusChangeListener(new RegistUsernameFocusListener(this));
		passwordInput.setOnFocusChangeListener(new RegistPasswordFocusListener(this));
		usernameInput.addTextChangedListener(new RegistFormWatcherOne(this));
		passwordInput.addTextChangedListener(new RegistFormWatcherTwo(this));
		vCodeInput.addTextChangedListener(new RegistFormWatcherThree(this));
	}
	
	private void cacheHeadUrl(LoginItem item, String headPic) {
		// Read-modify-write. A missing cache file yields a new empty map, and an existing entry
		// for the same username is replaced. Example: a cache of {A→x}, updated for A with y, is
		// written back as {A→y}.
		headUrlCache = (Map<String, String>) CacheFiles.readObject("CACHE_HEAD_URL");
		if (null == headUrlCache) { // 没有配置文件，创建一个并赋值
			headUrlCache = new HashMap<String, String>();
		} 
		headUrlCache.put(item.getUsername(), headPic);
		CacheFiles.writeObject(headUrlCache, "CACHE_HEAD_URL"); // 缓存链接信息
	}
	
	private void saveLoginInfo(LoginResponse response) {
		// The whole login response is cached as one object, then its fields are copied into
		// preferences one by one.
		CacheFiles.writeObject(response, CacheKeys.getInstance().getLoginCacheKey());
		LoginItem item = response.getData();
		String headPic = item.getUser_avatar();
		SettingsPrefs.getInstance(mContext).setString("TOKEN", response.getToken());
		
		SettingsPrefs.getInstance(mContext).setString("user_id", item.getUid());
		SettingsPrefs.getInstance(mContext).setString("USER_CODE", item.getUser_code());
		SettingsPrefs.getInstance(mContext).setString("SESSIONID", item.getSessionid());
		SettingsPrefs.getInstance(mContext).setString(CacheKeys.getInstance().getHeadUrlKey(), headPic);
		// Stores the typed phone number and password, not values from the response.
		SettingsPrefs.getInstance(mContext).setString(CacheKeys.getInstance().getMobileKey(), username);
		SettingsPrefs.getInstance(mContext).setString(CacheKeys.getInstance().getPassWordKey(), password);
		// The nickname stored here prefills RegistInformationActivity and is its baseline for
		// detecting an unchanged name.
		SettingsPrefs.getInstance(mContext).setString(CacheKeys.getInstance().nickNameKey, item.getUser_nickname());
		SettingsPrefs.getInstance(mContext).setString("LOGIN_STATE", "1");
		// Both counts arrive as strings and are parsed to int here.
		SettingsPrefs.getInstance(mContext).setInt("MOMEMNT_COUNT", Integer.parseInt(item.getMoment_count()));
		SettingsPrefs.getInstance(mContext).setInt("VEHICLE_COUNT", Integer.parseInt(item.getVehicle_count()));
		SettingsPrefs.getInstance(mContext).setString("usable_Amount", item.getUsableAmount());
		SettingsPrefs.getInstance(mContext).setString("usablePoint_Amount", item.getUsablePointAmount());
		SettingsPrefs.getInstance(mContext).setString("usable_Integral_Amount", item.getUsableIntegralAmount());
		SettingsPrefs.getInstance(mContext).setString("shop_Status", item.getShopRegisterStatus());
		SettingsPrefs.getInstance(mContext).setString("car_vip", item.getIsCvip());
		SettingsPrefs.getInstance(mContext).setString("car_issupportcvip", item.getIsSupportCvip());
		
		cacheHeadUrl(item, headPic);
		
		SettingsPrefs.getInstance(mContext).setString("userName", username);
	}
	
	private void requestSmsCode() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(REQUEST_SEND_CODE);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}

	private void requestRegister() {
		// Starts the register call; onSuccess issues the login once it succeeds.
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(REQUEST_CHECK_CODE);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}
	
	private void bindMsgService() {
		Intent msgService = new Intent(this, MsgService.class);
		// Binding through the application context ties the connection to the application rather
		// than this activity, which finishes right after. BIND_AUTO_CREATE creates the service if
		// it is not running.
		getApplicationContext().bindService(msgService, msgConnection, Context.BIND_AUTO_CREATE);
	}
	
	ServiceConnection msgConnection = new MsgServiceConnection2(this);
	
	@Override
	public Object doInBackground(int requestCode) {
		Object responseNeeded = null;
		LoginRegistAction action = new LoginRegistAction(mContext);
		switch (requestCode) {
		case REQUEST_SEND_CODE:
			responseNeeded = action.sendSmsCode(username, encryptedCode, defaultChannelId);
			break;
		case REQUEST_CHECK_CODE:
			// channel is set to the same fixed value on every register call.
			channel = "baidu";
			responseNeeded = action.register(username, password, defaultVersion, vCode, channel);
			break;
		case REQUEST_REGISTER:
			responseNeeded = action.login(username, password);
			break;
		default:
			responseNeeded = super.doInBackground(requestCode);
			break;
		}
		return responseNeeded;
	}
	
	@Override
	public void onSuccess(int requestCode, Object result) {
		switch (requestCode) {
		case REQUEST_SEND_CODE:
			if (null != result) {
				CommonResponse response = (CommonResponse) result;
				String errno = response.getErrno();
				String msg = response.getMsg();
				if (onSuccess(errno)) {
					TU.show(this, "短信已下发");
				} else {
					TU.show(this, msg);
				}
			}
			LoadingDialogUtils.dismiss(mContext);
			break;
		case REQUEST_CHECK_CODE:
			// The loading dialog closes before the login request. If the network is gone at that
			// point, the account exists but no login is attempted and no message is shown.
			LoadingDialogUtils.dismiss(mContext);
			if (null != result) {
				CommonResponse response = (CommonResponse) result;
				String errno = response.getErrno();
				String msg = response.getMsg();
				if (onSuccess(errno)) {
					if (NetworkUtils.isNetworkAvailable(mContext)) {
						request(REQUEST_REGISTER);
					}
				} else {
					TU.show(this, msg);
				}
			}
			break;
		case REQUEST_REGISTER:
			if (null != result) {
				LoginResponse response = (LoginResponse) result;
				String errno = response.getErrno();
				String msg = response.getMsg();
				if (onSuccess(errno)) {
					// The push token is read and passed to registerPush before the session is
					// stored.
					String RegisterDeviceToken = XGPushConfig.getToken(mContext);
					XGPushManager.registerPush(getApplicationContext(),RegisterDeviceToken);
					saveLoginInfo(response);
					bindMsgService();
					Intent registInfo = new Intent(this, RegistInformationActivity.class);
					startActivity(registInfo);
					overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
					// Finishing removes the registration screen, so back from the profile screen
					// cannot return to it.
					finish();
				} else {
					TU.show(this, msg);
				}
			}
			LoadingDialogUtils.dismiss(mContext);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		// All three fields are captured before the switch, so every branch and the background call
		// that follows see the current text.
		username = usernameInput.getText().toString();
		password = passwordInput.getText().toString();
		vCode= vCodeInput.getText().toString();
		switch (v.getId()) {
		case R.id.tv_protocol:
			Intent i = new Intent(this, UserProtocolActivity.class);
			i.putExtra("INTENT_STRING", "http://m.carapp.example/term.html");
			i.putExtra("INTENT_STRING1", "用户协议");
			startActivity(i);
			break;
			
		case R.id.btn_vCode:
			// Built from a fixed prefix plus the phone number and passed through
			// AppManager.md5Quietly. It is computed before validation, so every click overwrites
			// it.
			encryptedCode = "CDAPP"+username;
			encryptedCode = AppManager.md5Quietly(encryptedCode);
			if (TextUtils.isEmpty(username)) {
				TU.show(this, "手机号码不能为空");
			} else if (!StringUtils.isValidPhone(username)) {
				TU.show(this, "手机号码错误");
			} else {
				requestSmsCode();
				if (null == smsTimer) {
					// Runs for 60000 ms with a tick every 1000 ms. It starts right after the SMS
					// request is queued, before its result is known.
					smsTimer = new VerifyCodeCountDownTimer(this, 60000l, 1000l);
				}
				smsTimer.start();
			}
			break;
			
		case R.id.regist_submit:
			if (TextUtils.isEmpty(username)) {
				TU.show(this, "手机号码不能为空");
				break;
			} else if (!StringUtils.isValidPhone(username)) {
				TU.show(this, "手机号码错误");
				break;
			}
			// Checks run in order and stop at the first failure. Lengths, as measured by
			// StringUtils.getLength, must be 4 to 20 for the phone and 6 to 16 for the password,
			// both ends allowed. Example: a 5-character password shows the too-short message,
			// while 6 passes.
			if (StringUtils.getLength(username) < 4) {
				TU.show(mContext, "账号长度应大于4位");
			} else if (StringUtils.getLength(username) > 20) {
				TU.show(mContext, "账号长度应小于20位");
			} else if (StringUtils.isEmpty(vCode)){
			    TU.show(this, "验证码不能为空");
			} else if (StringUtils.isEmpty(password)) {
				TU.show(this, "密码不能为空");
			} else if (StringUtils.getLength(password) < 6) {
				TU.show(mContext, "密码长度应大于6位");
			} else if (StringUtils.getLength(password) > 16) {
				TU.show(mContext, "密码长度应小于16位");
			}
			else {
				requestRegister();
			}
			break;
			
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_regist_main);
		
		initViews();
	}

}
