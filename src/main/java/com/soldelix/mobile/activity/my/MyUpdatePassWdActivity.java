/*
 * Lets the user set a new password. onCreate shows the user name passed under "INTENT_EXTRA", and
 * the right title-bar button checks the two entries. A valid pair is sent through request with a
 * request code, and doInBackground and onSuccess match that same code to run the update and handle
 * the reply.
 */
package com.soldelix.mobile.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.MyAction;
import com.soldelix.mobile.activity.login.LoginMainActivity;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.utils.ProgressUtils;

public class MyUpdatePassWdActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Request code shared by request, doInBackground and onSuccess. A final field with a literal
	 * initializer is a compile-time constant, which is what lets it serve as a switch case label.
	 */
	private final int requestUpdatePassword = 4000; // 修改密码

	private TextView userNameView;
	private EditText password1Input;
	private EditText password2Input;

	private String userName;
	/**
	 * Set in onClick before submitPassword runs and read later by doInBackground, which passes it
	 * to MyAction.updatePassword.
	 */
	private String newPassword;

	private void submitPassword() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(requestUpdatePassword);
		} else {
			TU.showToast(mContext, getString(R.string.network_break));
		}
	}

	private void initViews() {
		setTitle("设置密码");

		setRight1Visibility(View.VISIBLE);
		setRight1Text("保存");

		userNameView = (TextView) findViewById(R.id.tv_userName);
		password1Input = (EditText) findViewById(R.id.et_password1);
		password2Input = (EditText) findViewById(R.id.et_password2);
		userNameView.setText(userName);

		btn_right1.setOnClickListener(this);
	}

	@Override
	public Object doInBackground(int requestCode) {
		MyAction action = new MyAction(mContext);
		switch (requestCode) {
		case requestUpdatePassword:// 修改密码
			return action.updatePassword(newPassword);
		}
		return super.doInBackground(requestCode);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_right1:
			newPassword = password1Input.getText().toString(); // 新密码
			String newPassword1 = password2Input.getText().toString(); // 重复密码

			// The checks run in order and stop at the first failure: both fields non-empty, then
			// newPassword length from 6 to 16 inclusive (5 fails, 6 and 16 pass, 17 fails), then
			// an exact match. Only the first field's length is tested, because an exact match
			// forces the same length on the second.
			if (StringUtils.isEmpty(newPassword)
					|| StringUtils.isEmpty(newPassword1)) {
				TU.showToast(mContext, "两次密码不能为空");
			} else if (StringUtils.getLength(newPassword) < 6) {
				TU.showToast(mContext, "密码长度应大于6位");
			} else if (StringUtils.getLength(newPassword) > 16) {
				TU.showToast(mContext, "密码长度应小于16位");
			} else if (!newPassword.equals(newPassword1)) {
				TU.showToast(mContext, "两次密码不一样");
			} else {
				submitPassword();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_my_update_passwd);
		userName = getIntent().getStringExtra("INTENT_EXTRA");
		initViews();
	}

	@Override
	public void onSuccess(int requestCode, Object o) {
		switch (requestCode) {
		case requestUpdatePassword:// 修改密码
			if (o != null) {
				CommonResponse resp = (CommonResponse) o;
				String code = resp.getErrno();
				String msg = resp.getMsg();
				LogUtils.d("info", " code= " + code);
				// When the base class's onSuccess(String) accepts the code, the stored SESSIONID
				// is blanked and LOGIN_STATE set to "0" before the login screen opens. Otherwise
				// the server message is shown.
				if (onSuccess(code)) {
					SettingsPrefs.getInstance(this).setString(
							"SESSIONID", "");
					SettingsPrefs.getInstance(this).setString(
							"LOGIN_STATE", "0");
					startActivity(new Intent(mContext, LoginMainActivity.class));
				} else {
					TU.showToast(mContext, msg);
				}
			}
			break;
		}
		// Both dialog helpers are dismissed for every request code, even when the reply is null,
		// so the loading dialog shown in submitPassword is closed.
		ProgressUtils.dismiss(mContext);
		LoadingDialogUtils.dismiss(mContext);
	}
}
