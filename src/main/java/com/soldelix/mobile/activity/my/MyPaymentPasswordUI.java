/*
 * Lets the user change the payment password or start recovering it. doInBackground sends the
 * shared password, verifyCode and authCode fields through setTradePassword, with mode 1 for edit
 * and 2 for recovery. onSuccess then swaps or closes the password dialogs depending on the
 * returned code. Tapping the edit row shows a password-entry dialog. The recovery row first checks
 * for a stored mobile number and then either shows a prompt dialog or opens SafetyVerificationUI.
 */
package com.soldelix.mobile.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.CommDialog;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.SoldelixAction;
import com.soldelix.mobile.customView.setpassword.DialogWidget;
import com.soldelix.mobile.customView.setpassword.PayPasswordView;
import com.soldelix.mobile.model.bean.SetOrBackWalletInfoModel;
import com.soldelix.mobile.utils.CacheKeys;
import com.soldelix.mobile.utils.NetworkUtils;

public class MyPaymentPasswordUI extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout editPasswordLayout;
	private RelativeLayout getPasswordLayout;
	DialogWidget editDialog = null;
	DialogWidget confirmDialog = null;
	DialogWidget resetDialog = null;
	private PayPasswordView passwordDialog;

	String password = "";
	String verifyCode = "";
	String authCode = "";

	/**
	 * Request codes passed to request(). They choose both the server mode in doInBackground and
	 * the branch in onSuccess.
	 */
	private static final int EDIT_PASSWORD_REQUEST = 1;
	private static final int GET_PASSWORD_REQUEST = 2;

	/** Sends the request if there is a network, else says there is none; tells whether it went out. */
	final boolean requestWithNetworkCheck(int requestCode) {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			request(requestCode);
			return true;
		} else {
			TU.showToast(mContext,
					getString(R.string.network_break));
			return false;
		}
	}

	/***
	 * 初始化界面
	 */
	private void initViews() {
		setTitle("");
		editPasswordLayout = (RelativeLayout) findViewById(R.id.edit_payment_password);
		getPasswordLayout = (RelativeLayout) findViewById(R.id.get_payment_password);
	}

	/***
	 * 设置点击事件
	 */
	private void setListeners() {
		editPasswordLayout.setOnClickListener(this);
		getPasswordLayout.setOnClickListener(this);

	}

	/**
	 * 创建设置密码View
	 */
	protected View createEditPasswordView() {
		// The view is kept in passwordDialog so onSuccess can clear its entered digits after a
		// rejected edit. The confirm and reset views below are not kept.
		passwordDialog = PayPasswordView.create(this, "",
				"",
				new MyPaymentPasswordFirstListener(this));

		return passwordDialog.getRootView();
	}

	protected View createConfirmView() {

		return PayPasswordView.create(
				this,
				"",
				"",
				new MyPaymentPasswordSecondListener(this)).getRootView();
	}

	protected View createResetView() {

		return PayPasswordView.create(
				this,
				"",
				"",
				new MyPaymentPasswordThirdListener(this)).getRootView();
	}

	@Override
	public Object doInBackground(int requestCode) {
		Object returnObj;
		SoldelixAction action = new SoldelixAction(mContext);

		switch (requestCode) {

		case EDIT_PASSWORD_REQUEST:// 修改密码
			returnObj = action.setTradePassword(
					SettingsPrefs.getInstance(mContext).getString(
							"SESSIONID"),
					1, password,
					verifyCode, authCode, "");

			break;

		case GET_PASSWORD_REQUEST:// 找回密码

			returnObj = action.setTradePassword(
					SettingsPrefs.getInstance(mContext).getString(
							"SESSIONID"),
					2, password,
					verifyCode, authCode, "");
			break;

		default:
			// Any other request code falls through to BaseActivity's handling.
			returnObj = super.doInBackground(requestCode);
			break;
		}

		return returnObj;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.edit_payment_password:// 支付密码
			// A new DialogWidget is built on every tap, and createEditPasswordView replaces
			// passwordDialog each time.
			editDialog = new DialogWidget(this, createEditPasswordView());
			editDialog.show();

			break;

		case R.id.get_payment_password:// 找回密码
			String mobile = SettingsPrefs.getInstance(
					mContext).getString(CacheKeys.getInstance().getMobileKey());
			// A null or empty stored mobile number shows the prompt dialog instead of opening the
			// verification screen.
			if (mobile == null || "".equals(mobile)) {
				CommDialog dialog = new CommDialog(this);
				dialog.setTitleText("");
				dialog.setContentText("");
				dialog.setConfirmText("");
				dialog.setOnConfirmListener(new MyPaymentChanceClickListener(this));
				dialog.show();
			} else {
				startActivity(new Intent(this, SafetyVerificationUI.class));
			}

			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_payment_password_ui);
		initViews();
		setListeners();

	}

	@Override
	public void onSuccess(int requestCode, Object responseObj) {
		// The loading dialog is dismissed before any branch runs, so it closes even for unhandled
		// request codes.
		LoadingDialogUtils.dismissLoading(this);
		String code;
		String message;
		switch (requestCode) {

		case EDIT_PASSWORD_REQUEST:// 修改密码
			if (responseObj != null) {
				SetOrBackWalletInfoModel responseInfo = (SetOrBackWalletInfoModel) responseObj;
				code = responseInfo.getErrno();

				if (responseInfo != null) {
					// On an accepted edit, the entry dialog is dismissed and nulled, and a second
					// dialog from createConfirmView is shown in its place.
					if (onSuccess(code)) {
						editDialog.dismiss();
						editDialog = null;
						confirmDialog = new DialogWidget(this,
								createConfirmView());
						confirmDialog.show();
					} else {
						message = "";
						Toast.makeText(this, message, Toast.LENGTH_LONG)
								.show();

						// On rejection the same entry dialog stays open with its input cleared for
						// another attempt.
						passwordDialog.clearPassword();
					}
				}
			}
			break;
		case GET_PASSWORD_REQUEST:// 找回密码
			message = "";
			// The toast is shown whatever the outcome. Only an accepted code closes and nulls
			// resetDialog.
			Toast.makeText(this, message, Toast.LENGTH_LONG)
					.show();
			if (responseObj != null
					&& onSuccess(((SetOrBackWalletInfoModel) responseObj).getErrno())) {
				resetDialog.dismiss();
				resetDialog = null;
			}

			break;

		default:
			break;
		}
	}

}
