/*
 * Lets the user bind a new phone number to the account. The screen shows the current number
 * masked, requests an SMS code for the typed number, and then submits the old number, the new
 * number and the code. The click handler checks the input and stores it in fields (mobileNum,
 * phoneForVCode, signedPhone, vCode), and doInBackground reads those fields later. Each request
 * must therefore be issued after its click has filled them. Both requests go through the tag-based
 * request/doInBackground/onSuccess flow, keyed by REQUEST_VCODE and REQUEST_BIND. A successful
 * bind saves the new number, moves the cached avatar URL to it, and returns the number to the
 * caller with result code 1.
 */
package com.soldelix.mobile.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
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
import com.soldelix.mobile.action.MyAction;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.utils.AppManager;
import com.soldelix.mobile.utils.CacheKeys;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.utils.ProgressUtils;
import com.soldelix.mobile.widget.ClearEditText;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 绑定手机号
 */
public class MyChanceNumberActivity extends BaseActivity implements View.OnClickListener {
	/**请求验证码 */
	private final int REQUEST_VCODE = 4000;
	/**绑定手机号 */
	private final int REQUEST_BIND = 4001;
	LinearLayout usernameLayout;
	ClearEditText mobileNumEdit;
	private EditText vCodeEdit;
	Button vCodeButton;
	private Button submitButton;
	/**手机验证计时器 */
	private VCodeCountDownTimer vCodeTimer;
	private TextView warnText;
	private String mobileNum;
	private String vCode;
	/**
	 * Sent unchanged as the third argument of every SMS-code request.
	 */
	private String extraCode = "21935";
	/**
	 * Filled in onClick before each code request: "CDAPP" followed by the typed number, passed
	 * through AppManager.md5Quietly.
	 */
	private String signedPhone;
	private String phoneForVCode;
	/**
	 * The currently bound number, from the launching intent's "INTENT_STRING" extra; it may be
	 * null. It is used for the masked hint, the bind request and the avatar cache move.
	 */
	private String sourceNumber;

	/**
	 * 控件初始化
	 */
	private void initView() {
		setTitle("绑定手机号");
		vCodeEdit = (EditText) findViewById(R.id.et_vCode);
		warnText = (TextView) findViewById(R.id.tv_warn);
		mobileNumEdit = (ClearEditText)findViewById(R.id.et_mobileNum);
		usernameLayout = (LinearLayout) findViewById(R.id.lin_change_number_username);
		vCodeButton = (Button) findViewById(R.id.btn_vCode);
		submitButton = (Button) findViewById(R.id.btn_submit);
		vCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// Only an 11-character number is masked, keeping the first three and last four characters
		// around "****", so "12345678901" shows as "123****8901". Any other value, including null,
		// gets the hint without a number.
		if(!StringUtils.isEmpty(sourceNumber) && StringUtils.length(sourceNumber) ==11){
			String number1 = sourceNumber.substring(0,3);
			String number2 = sourceNumber.substring(StringUtils.length(sourceNumber)-4,StringUtils.length(sourceNumber));
			warnText.setText("绑定手机号，即可用手机号登录乐行。当前手机号码："+number1+"****"+number2);
		}else{
			warnText.setText("绑定手机号，即可用手机号登录乐行。");
		}
		mobileNumEdit.setOnFocusChangeListener(new ClearButtonFocusListener(this));
	}
	

	/**
	 * 更新本地缓存的头像
	 */
	private void updateCachedHeadUrl(String accidentStr) {
		// The cache holds a map from phone number to avatar URL. When the cache file is missing,
		// an empty map is started, and it is still written back below.
		Object sourceObject = CacheFiles.readObject("CACHE_HEAD_URL");

		//得到手机号和头像对应的关系的集合
		Map<String, String> dataMap = (Map<String, String>) sourceObject;
		if(sourceObject == null){
			dataMap = new HashMap<String, String>();
		}

		// 先移除旧号码的条目，遍历结束后再写入新号码，避免遍历中修改集合
		boolean found = false;
		String headUrl = null;
		Iterator<Map.Entry<String, String>> it = dataMap.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, String> entry =it.next();
			if(accidentStr != null && accidentStr.equals(entry.getKey())){
				headUrl = entry.getValue();
				found = true;
				it.remove();
			}
		}
		// The URL is re-keyed only when the old number had an entry, so {old: urlA} becomes {new:
		// urlA}. With no match, or a null accidentStr, the map is written back unchanged.
		if (found) {
			dataMap.put(mobileNum, headUrl);
		}
		CacheFiles.writeObject(dataMap,"CACHE_HEAD_URL");
	}


	/**
	 * 提交请求
	 */
	private void requestVCode() {

		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(REQUEST_VCODE);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}
	
	/**
	 * 提交绑定请求
	 */
	private void requestBind() {

		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(REQUEST_BIND);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}


	/**
	 * Chooses the network call by tag and returns its raw response, which onSuccess receives under
	 * the same tag. It reads the fields filled by the latest click, so the values sent are those
	 * from the most recent click. The literal "1" is passed unchanged as the bind call's last
	 * argument.
	 */
	@Override
	public Object doInBackground(int tag) {
		MyAction myact = new MyAction(mContext);
		LoginRegistAction regAction = new LoginRegistAction(mContext);
		Object obj;
		switch (tag) {

			case REQUEST_VCODE:
				obj = regAction.sendSmsCode(phoneForVCode, signedPhone, extraCode);
				break;
			case REQUEST_BIND:
				obj = myact.bindMobilePhone(sourceNumber,mobileNum,vCode,"1");
				break;
			default:
				obj = super.doInBackground(tag);
				break;
		}
		return obj;
	}
	
	/**
	 * 获取验证码计时类
	 */
	protected class VCodeCountDownTimer extends CountDownTimer{

		/**
		 *
		 * @param millisInFuture    总时长
		 * @param countDownInterval 时间间隔(ms)
		 */
		public VCodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * 离某一次回调倒计时结束的时间毫秒数
		 */
		@Override
		public void onTick(long millisUntilFinished) {
			// Disabling on every tick keeps the button blocked for the whole countdown. Integer
			// division shows whole seconds, so 59500 ms left displays "59s".
			vCodeButton.setEnabled(false);
			vCodeButton.setText(millisUntilFinished/1000 + "s");
		}

		@Override
		public void onFinish() {
			// Restores the label and re-enables the button so that a new code can be requested.
			vCodeButton.setText("获取");
			vCodeButton.setEnabled(true);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_submit:
				// Both values are read on every submit, so the bind request sends what the fields
				// hold now, not what they held when the code was requested.
				vCode = vCodeEdit.getText().toString();
				mobileNum = mobileNumEdit.getText().toString();
				//判断手机号是否为空
				if (StringUtils.isEmpty(mobileNum)) {
					TU.show(this, "手机号码不能为空");
					return;
				}

				//判断手机号格式是否正确
				if (!StringUtils.isMobileNumber(mobileNum)) {

					TU.show(this, "手机号码错误");
					return;
				}

				if(StringUtils.isEmpty(vCode)){

					TU.show(this, "验证码不能为空");
					return;
				}
				// Reached only when the number is non-empty and valid and a code has been typed.
				// The code's correctness is not checked here.
				requestBind();
				break;
			case R.id.btn_vCode:
				mobileNum = mobileNumEdit.getText().toString();
				if (StringUtils.isEmpty(mobileNum)) {
					TU.show(this, "手机号码不能为空");
					return;
				}

				//判断手机号格式是否正确
				if (!StringUtils.isMobileNumber(mobileNum)) {

					TU.show(this, "手机号码错误");
					return;
				}
				//获取验证码
				phoneForVCode = mobileNum;
				// The typed number is sent in two forms: plain in phoneForVCode and signed in
				// signedPhone.
				signedPhone = "CDAPP"+mobileNum;
				signedPhone = AppManager.md5Quietly(signedPhone);
				requestVCode();

				//发送验证码后，倒计时
				if(vCodeTimer == null){
					// One timer is created lazily and reused. Each start() begins a new 60-second
					// countdown with 1-second ticks.
					vCodeTimer = new VCodeCountDownTimer(
							1000 * 60, 1000);
				}
				vCodeTimer.start();
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_my_chance_number);
		// Read before initView, which needs it to build the masked hint.
		sourceNumber = getIntent().getStringExtra("INTENT_STRING");
		initView();

	}

	@Override
	public void onSuccess(int tag, Object obj) {
		switch (tag) {

			// Only errno "10000" is treated as success, and nothing more is done with the reply in
			// that case. Any other errno shows the server message. The loading dialog is closed
			// even when obj is null.
			case REQUEST_VCODE:
				if (obj != null) {
					CommonResponse response = (CommonResponse) obj;
					String errno = response.getErrno();
					String msg = response.getMsg();
					if (errno.equals("10000")) {
						response.getData();
					} else {
						TU.show(this, msg);
					}
				}
				LoadingDialogUtils.dismiss(mContext);
				break;
				
				
				
			case REQUEST_BIND:
				if (obj != null) {
					CommonResponse response = (CommonResponse) obj;
					String errno = response.getErrno();
					String msg = response.getMsg();
					// On success the order is: save the new number in settings, move the avatar
					// cache entry from sourceNumber to mobileNum, then hand the caller result code
					// 1 with the number in the "text" extra before closing the screen.
					if (onSuccess(errno)) {
						SettingsPrefs.getInstance(mContext).setString(CacheKeys.getInstance().getMobileKey(), mobileNum);
						updateCachedHeadUrl(sourceNumber);
						Intent intent = new Intent();
						intent.putExtra("text", mobileNum);
						setResult(1, intent);
						finish();
					} else {
						TU.show(this, msg);
					}
				}
				LoadingDialogUtils.dismiss(mContext);
				break;
		}
		ProgressUtils.dismiss(mContext);
	}
}
