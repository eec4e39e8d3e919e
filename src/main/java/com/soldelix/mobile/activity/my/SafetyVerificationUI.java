/*
 * Verifies the user's bound mobile number with a code before a trade password is set. initView
 * reads the stored number. If one exists, the screen shows it masked along with the code input. If
 * not, the code button opens MyChanceNumberActivity and closes this screen. All three request
 * codes use one call, SoldelixAction.setTradePassword, and differ in the step number and
 * arguments. Sending a code also starts a 60-second countdown. A submitted code answered with
 * errno "10000" opens a DialogWidget built from PayPasswordView. A successful password step closes
 * that dialog and finishes.
 */
package com.soldelix.mobile.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.SoldelixAction;
import com.soldelix.mobile.customView.setpassword.DialogWidget;
import com.soldelix.mobile.customView.setpassword.PayPasswordView;
import com.soldelix.mobile.model.bean.SetOrBackWalletInfoModel;
import com.soldelix.mobile.utils.CacheKeys;
import com.soldelix.mobile.utils.NetworkUtils;

/**
 * 
 * Title: 安全验证/二次输入交易密码<br>
 */
public class SafetyVerificationUI extends BaseActivity implements
		View.OnClickListener {

	/**
	 * These values double as the step argument of setTradePassword, because doInBackground passes
	 * the request code itself.
	 */
	private final static int REQUEST_SET_PASSWORD = 2;
	private final static int REQUEST_SEND_CODE = 3;
	private final static int REQUEST_SUBMIT_CODE = 4;

	EditText codeInput;
	Button submitButton;
	Button getCodeButton;
	// 重置/设置交易密码参数
	String walletId;
	String accountNo;
	// 二次设置交易密码dialog
	DialogWidget verifyDialog;
	// 密码设置成功 提交验证成功dialog
	DialogWidget successDialog;
	/**
	 * Created on the first send and reused on later taps.
	 */
	private VerifyCodeTimer countDownTimer;
	/**
	 * Decided once in initView from the stored number. onClick uses it to choose between sending a
	 * code and sending the user off to bind a number.
	 */
	private boolean hasPhone = false; // 是否绑定手机号码
	private String userPhone;
	private EditText phoneInput;
	private TextView hintText;
	/**
	 * Attached to codeInput in initView. The watcher is given this activity.
	 */
	private TextWatcher codeWatcher = new CodeInputWatcher(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_safety_verification);
		initView();
		bindListeners();
	}

	private void initView() {
		setTitle("");
		// 获取用户手机号码
		userPhone = SettingsPrefs.getInstance(mContext).getString(
				CacheKeys.getInstance().getMobileKey());
		Log.i("",
				"mUserPhone-->" + userPhone);

		phoneInput = (EditText) findViewById(R.id.et_mobileNum);
		getCodeButton = (Button) findViewById(R.id.btn_get_verification_code);
		submitButton = (Button) findViewById(R.id.btn_submit);
		codeInput = (EditText) findViewById(R.id.et_vCode);
		hintText = (TextView) findViewById(R.id.tv_safety_hint);

		// The phone input class brings up a numeric keypad for typing the code.
		codeInput.setInputType(InputType.TYPE_CLASS_PHONE);

		codeInput.addTextChangedListener(codeWatcher);
		// Masking keeps the first three and last four characters, so "12345678901" shows as
		// "123****8901". The stored number must have at least four characters for the subSequence
		// calls.
		if (userPhone != null && !"".equals(userPhone)) {
			hasPhone = true; // 已绑定手机号码
			hintText.setText("请输入您绑定手机的验证码，手机号："
					+ userPhone.subSequence(0, 3) + "****"
					+ userPhone.subSequence(userPhone.length() - 4,
							userPhone.length()));
			phoneInput.setText(userPhone.subSequence(0, 3) + "****"
					+ userPhone.subSequence(userPhone.length() - 4,
							userPhone.length()));
			getCodeButton.setText("");
			codeInput.setVisibility(View.VISIBLE);
		} else {
			hasPhone = false; // 未绑定手机号码
			phoneInput.setText("未绑定手机号");
			// With no bound number the code field is hidden, and the code button leads to binding
			// a number instead.
			codeInput.setVisibility(View.GONE);
			getCodeButton.setText("");
		}
	}

	private void bindListeners() {
		getCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public Object doInBackground(int requestCode) {
		Object resultObj = null;
		SoldelixAction action = new SoldelixAction(mContext);
		switch (requestCode) {
		case REQUEST_SEND_CODE:
			// The send step passes an empty code; the submit step passes whatever the user typed.
			resultObj = action.setTradePassword(
					SettingsPrefs.getInstance(mContext).getString("SESSIONID"),
					REQUEST_SEND_CODE, "111111", "222222", "333333", "");
			break;
		case REQUEST_SUBMIT_CODE:
			resultObj = action.setTradePassword(
					SettingsPrefs.getInstance(mContext).getString("SESSIONID"),
					REQUEST_SUBMIT_CODE, "111111", "222222", "333333", codeInput
							.getText().toString());
			break;
		case REQUEST_SET_PASSWORD:
			// Only the password step passes walletId and accountNo, in place of two fixed
			// arguments, together with the code typed earlier.
			resultObj = action.setTradePassword(
					SettingsPrefs.getInstance(mContext).getString("SESSIONID"),
					REQUEST_SET_PASSWORD, "111111", walletId,
							accountNo,codeInput.getText().toString());
			break;
		default:
			resultObj = super.doInBackground(requestCode);
			break;
		}
		return resultObj;
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		// Dismissed first, for every request code.
		LoadingDialogUtils.dismiss(this);
		SetOrBackWalletInfoModel model = null;
		switch (requestCode) {
		case REQUEST_SEND_CODE:
			// A sent code needs no handling, because onClick already started the countdown.
			break;
		case REQUEST_SUBMIT_CODE:
			if (result != null) {
				model = (SetOrBackWalletInfoModel) result;
				// "10000" is the success errno for both handled steps. Any other value shows a
				// long toast.
				if (model != null && "10000".equals(model.getErrno())) {
					// 成功验证，进入设置交易密码UI。
					successDialog = new DialogWidget(this,
							buildSuccessView());
					successDialog.show(); // 密码设置成功 提交验证成功dialog
				} else {
					String msg = "";
					Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
				}
			}
			break;
		case REQUEST_SET_PASSWORD:
			if (result != null) {
				model = (SetOrBackWalletInfoModel) result;
				if (model != null && "10000".equals(model.getErrno())) {
					// The dialog is closed and its reference cleared before the screen finishes.
					verifyDialog.dismiss();
					verifyDialog = null;
					finish();
				} else {
					String msg = "";
					Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Requests only when a network is available. Without one it shows network_break, and onClick
	 * still starts the countdown.
	 */
	final void requestIfOnline(int requestCode) {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			request(requestCode);
		} else {
			TU.show(mContext,
					getString(R.string.network_break));
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_get_verification_code:
			if (hasPhone == true) {
				requestIfOnline(REQUEST_SEND_CODE); // 请求发送验证码
				// 设置倒数计时器
				if (countDownTimer == null) {
					// 60000 ms in total with 1000 ms ticks gives sixty one-second steps.
					countDownTimer = new VerifyCodeTimer(this, 60000L, 1000L);
				}
				countDownTimer.start();
			} else {
				Intent intent = new Intent(this,
						MyChanceNumberActivity.class);
				startActivity(intent);
				// Finishing drops this screen from the back stack, so leaving
				// MyChanceNumberActivity does not return here.
				finish();
			}
			break;
		case R.id.btn_submit:
			requestIfOnline(REQUEST_SUBMIT_CODE);
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the root view for successDialog. SafetyPasswordCallback receives this activity.
	 */
	protected View buildSuccessView() {
		return PayPasswordView.create(this, "",
				"", new SafetyPasswordCallback(this)).getRootView();
	}

	/**
	 * Same builder as buildSuccessView, but with SafetyConfirmPasswordCallback as the callback.
	 */
	protected View buildFailView() {
		return PayPasswordView.create(this, "",
				"", new SafetyConfirmPasswordCallback(this)).getRootView();
	}

}
