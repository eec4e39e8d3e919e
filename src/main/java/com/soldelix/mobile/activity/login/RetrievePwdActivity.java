/*
 * Two-step password reset screen. In step 0 the user enters a phone number and SMS code: the code
 * button sends an MD5 signature of the salted phone number and starts a 60-second countdown, and
 * submit asks the server to check the code. When the server accepts the code, onSuccess switches
 * the layout to step 1 and keeps the returned reset token. Submit then checks the new password's
 * length and sends it with that token, returning to login on success. Each call goes through
 * request(id), and doInBackground and onSuccess both switch on that same id.
 */
package com.soldelix.mobile.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.LoginRegistAction;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.utils.AppManager;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.ClearEditText;

/**
 * 找回密码
 **/
public class RetrievePwdActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * These are package-private because the text watchers and the countdown timer in this package
	 * read and restyle them.
	 */
	ClearEditText userNameEdit;
	ClearEditText passwordEdit;
	private ClearEditText verifyWordEdit;
	EditText vCodeEdit;
	private LinearLayout topLayout;
	private LinearLayout bottomLayout;
	LinearLayout usernameLayout;
	LinearLayout passwordLayout;
	Button vCodeButton;
	private Button submitButton;

	/**
	 * 0 while the phone and code are being verified, 1 once the server accepts the code. Only
	 * onSuccess changes it, and only to 1.
	 */
	private int step;//0,1
	/**
	 * The fields below are copied from the edit boxes at the start of every click, so background
	 * requests use whatever was on screen at that moment.
	 */
	private String phone;
	private String password;
	private String verifyWord;
	private String vCode;
	/**
	 * Built from the phone number when the code button is pressed and sent only with the SMS
	 * request.
	 */
	private String signature;
	/**
	 * Comes from data of a successful code check; the reset request sends it, so step 1 depends on
	 * it.
	 */
	private String resetToken;

	/**
	 * Created on the first code request and reused afterwards; start() begins the 60-second count
	 * again.
	 */
	private VCodeCountDownTimer countDownTimer;

	/**
	 * Request ids passed to request() and matched in both doInBackground and onSuccess, so they
	 * must stay distinct from each other.
	 */
	private final int requestVCodeId = 1000;
	private final int checkVCodeId = 1001;
	private final int resetPasswordId = 1002;

	/**
	 * Sent unchanged with every SMS code request.
	 */
	private String fixedCode = "21935";

	/**初始化控件*/
	private void initViews(){
		setTitle("安全验证");
		topLayout = (LinearLayout)findViewById(R.id.lin_top);
		bottomLayout = (LinearLayout)findViewById(R.id.lin_bottom);
		usernameLayout = (LinearLayout)findViewById(R.id.lin_find_pwd_username);
		passwordLayout = (LinearLayout)findViewById(R.id.lin_find_pwd_password);
		userNameEdit = (ClearEditText)findViewById(R.id.et_userName);
		passwordEdit = (ClearEditText)findViewById(R.id.et_passWord);
		verifyWordEdit = (ClearEditText)findViewById(R.id.et_verifyWord);
		vCodeEdit =	(EditText)findViewById(R.id.et_vCode);
		vCodeButton = (Button)findViewById(R.id.btn_vCode);
		submitButton = (Button)findViewById(R.id.regist_submit);
		submitButton.setOnClickListener(this);
		vCodeButton.setOnClickListener(this);
		vCodeEdit.setPadding(25, 0, 0, 0);
		// The screen starts in step 0: the phone and code layout is visible, the password layout
		// is hidden and submit reads as verify.
		submitButton.setText("验证");
		topLayout.setVisibility(View.VISIBLE);
		bottomLayout.setVisibility(View.GONE);
		// Each listener receives this activity and changes its views directly.
		userNameEdit.setOnFocusChangeListener(new RetrievePwdUsernameFocusListener(this));
		passwordEdit.setOnFocusChangeListener(new RetrievePwdPasswordFocusListener(this));
		vCodeEdit.setOnFocusChangeListener(new RetrievePwdFocusListener(this));
		vCodeEdit.addTextChangedListener(new VCodeTextWatcher(this));
		userNameEdit.addTextChangedListener(new UserNameTextWatcher(this));

	}

	/**请求验证码*/
	private void requestVCode(){
		// The loading dialog opens here and is closed in onSuccess. With no network, only a toast
		// appears and no request is made.
		if(NetworkUtils.isNetworkAvailable(mContext)){
			LoadingDialogUtils.show(mContext);
			request(requestVCodeId);
		}else{
			TU.show(mContext, getString(R.string.network_break));
		}
	}

	/**校验验证码*/
	private void verifyVCode(){
		if(NetworkUtils.isNetworkAvailable(mContext)){
			LoadingDialogUtils.show(mContext);
			request(checkVCodeId);
		}else{
			TU.show(mContext, getString(R.string.network_break));
		}
	}

	/**重置密码*/
	private void resetPassword(){
		if(NetworkUtils.isNetworkAvailable(mContext)){
			LoadingDialogUtils.show(mContext);
			request(resetPasswordId);
		}else{
			TU.show(mContext, getString(R.string.network_break));
		}
	}

	@Override
	public Object doInBackground(int id) {
		// Maps each request id to its network call and returns the response, which onSuccess later
		// receives under the same id. Unknown ids fall through to the base class.
		Object requestResponse = null;
		LoginRegistAction registAction = new LoginRegistAction(mContext);
		switch (id) {
			case requestVCodeId:
				requestResponse = registAction.sendSmsCode(phone, signature, fixedCode);
				break;
			case checkVCodeId:
				requestResponse = registAction.verifyMobile(phone, vCode);
				break;
			case resetPasswordId:
				requestResponse = registAction.resetPassword(password, resetToken);
				break;
			default:
				requestResponse = super.doInBackground(id);
				break;
		}
		return requestResponse;
	}

	@Override
	public void onClick(View v) {
		// All four inputs are read on every click, before the button that was pressed is known.
		phone = userNameEdit.getText().toString();
		password = passwordEdit.getText().toString();
		verifyWord = verifyWordEdit.getText().toString();
		vCode = vCodeEdit.getText().toString();
		switch (v.getId()) {
			case R.id.btn_vCode:
				// The salt is put in front of the phone number and the result is hashed with
				// md5Quietly.
				signature = "YOUR_SIGN_SALT"+phone;
				signature = AppManager.md5Quietly(signature);
				if (TextUtils.isEmpty(phone)) {
					TU.show(RetrievePwdActivity.this, "手机号码不能为空");
					break;
				}
				if (!StringUtils.isMobileNumber(phone)) {
					TU.show(RetrievePwdActivity.this, "手机号码错误");
					break;
				}
				// The countdown starts as soon as the request is issued, whatever the request's
				// outcome.
				requestVCode();
				if(countDownTimer==null){
					// 60000 ms in total with a tick every 1000 ms, so the button shows the
					// remaining whole seconds, starting near 60.
					countDownTimer = new VCodeCountDownTimer(this, 60000, 1000);
				}
				countDownTimer.start();
				break;
			case R.id.regist_submit:
				// Verification needs a non-empty, valid phone number and a non-empty code, checked
				// in that order; the first failure shows a toast and stops.
				if(step==0){//验证环节
					if(StringUtils.isEmpty(phone)){
						TU.show(RetrievePwdActivity.this, "手机号码不能为空");
						break;
					}
					if (!StringUtils.isMobileNumber(phone)) {
						TU.show(RetrievePwdActivity.this, "手机号码错误");
						break;
					}
					if (StringUtils.isEmpty(vCode)) {
						TU.show(RetrievePwdActivity.this, "验证码不能为空");
						break;
					}
					verifyVCode();
				}else{//重置密码
					// The length by StringUtils.getLength must be from 6 to 16. For example, 5
					// characters are rejected, 6 and 16 pass, and 17 is rejected.
					if(StringUtils.isEmpty(password)){
						TU.show(RetrievePwdActivity.this, "密码不能为空");
						break;
					}else if(StringUtils.getLength(password) < 6){
						TU.show(mContext, "密码长度应大于6位");
						break;
					}else if(StringUtils.getLength(password) > 16){
						TU.show(mContext, "密码长度应小于16位");
						break;
					}
					resetPassword();
				}
				break;
		}

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_find_pwd);
		initViews();
	}

	@Override
	public void onSuccess(int id, Object result) {
		CommonResponse response;
		String errno;
		String msg;
		switch (id) {
			case requestVCodeId:
				// A null result shows nothing, but the loading dialog is still closed after the
				// switch.
				if(result!=null){
					response = (CommonResponse)result;
					errno = response.getErrno();
					msg = response.getMsg();
					// The one-argument onSuccess decides from errno whether the server accepted
					// the call; if it did not, the server's message is toasted.
					if(onSuccess(errno)){
						response.getData();
					}else{
						TU.show(RetrievePwdActivity.this, msg);
					}
				}
				break;
			case checkVCodeId:
				if(result!=null){
					response = (CommonResponse)result;
					errno = response.getErrno();
					msg = response.getMsg();
					// The code was accepted, so the screen switches to step 1 and keeps data as
					// the reset token. Later submits take the password branch.
					if(onSuccess(errno)){
						setTitle("重置密码");
						submitButton.setText("确认提交");
						topLayout.setVisibility(View.GONE);
						bottomLayout.setVisibility(View.VISIBLE);
						step = 1;
						resetToken = response.getData();
					}else{
						TU.show(RetrievePwdActivity.this, msg);
						LoadingDialogUtils.dismiss(mContext);
					}
				}
				break;
			case resetPasswordId:
				if(result!=null){
					response = (CommonResponse)result;
					errno = response.getErrno();
					msg = response.getMsg();
					if(onSuccess(errno)){
						// CLEAR_TOP returns to an existing login screen and removes this activity
						// above it.
						Intent intent = new Intent(mContext, LoginMainActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}else{
						TU.show(RetrievePwdActivity.this, msg);
					}
				}
				break;
			default:
				break;
		}
		// This runs for every id and every result, so each request path closes its loading dialog
		// here.
		LoadingDialogUtils.dismiss(mContext);
	}

}
