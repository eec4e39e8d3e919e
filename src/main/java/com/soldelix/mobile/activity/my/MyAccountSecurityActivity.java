/*
 * Account screen. onResume fills the user name and mobile labels from SettingsPrefs, and three
 * rows start name editing, mobile binding or a password check. A name returned by
 * MyInfroModifiActivity goes through onActivityResult to request(REQUEST_UPDATE_NAME), and the
 * dialog's check runs as REQUEST_CHECK_PASSWORD with verifyCode. doInBackground picks the MyAction
 * call by request code, and onSuccess applies the CommonResponse: a new name is saved to prefs and
 * shown, and a passed check opens MyUpdatePassWdActivity.
 */
package com.soldelix.mobile.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.CommDialog;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.MyAction;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.utils.CacheKeys;

/**
 * 账号与安全: shows the user name and the bound mobile; sets the user name, binds a mobile number
 * and, once the current password is checked, opens MyUpdatePassWdActivity for a new one.
 */
public class MyAccountSecurityActivity extends BaseActivity implements View.OnClickListener {

	/** Checks the current password (sent by PasswordConfirmListener). */
	static final int REQUEST_CHECK_PASSWORD = 1001;
	/**
	 * Request code for saving the returned name. It is separate from REQUEST_EDIT_NAME, which only
	 * identifies the activity result.
	 */
	private static final int REQUEST_UPDATE_NAME = 1002;
	/** MyInfroModifiActivity, which returns the new user name. */
	private static final int REQUEST_EDIT_NAME = 1;

	private TextView userNameText;
	private TextView mobileText;
	PasswordDialog dialog;
	/** The current password typed into the dialog. */
	String verifyCode;
	/**
	 * Holds the returned name from onActivityResult through the background call to onSuccess.
	 * Prefs get it only after the server accepts it.
	 */
	private String newUserName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_my_account_security);
		setTitle("账号与安全");
		userNameText = (TextView) findViewById(R.id.tv_userName);
		mobileText = (TextView) findViewById(R.id.tv_numTel);
		findViewById(R.id.lin1).setOnClickListener(this);
		findViewById(R.id.lin2).setOnClickListener(this);
		findViewById(R.id.lin3).setOnClickListener(this);
		// Built once per activity and reused, so each opening clears the old input first (see the
		// lin3 case).
		dialog = new PasswordDialog(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on every resume, so a value saved to prefs while another screen was on top shows
		// on return.
		userNameText.setText(prefs(CacheKeys.getInstance().getUserNameKey()));
		mobileText.setText(prefs(CacheKeys.getInstance().getMobileKey()));
	}

	private String prefs(String key) {
		return SettingsPrefs.getInstance(mContext).getString(key);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.lin1: // 设置用户名
			intent = new Intent(this, MyInfroModifiActivity.class);
			intent.putExtra("intent_type", 0);
			intent.putExtra("intent_text", prefs(CacheKeys.getInstance().getUserNameKey()));
			startActivityForResult(intent, REQUEST_EDIT_NAME);
			break;
		case R.id.lin2: // 绑定手机号
			intent = new Intent(this, MyChanceNumberActivity.class);
			intent.putExtra("INTENT_STRING", prefs(CacheKeys.getInstance().getMobileKey()));
			startActivity(intent);
			break;
		case R.id.lin3: // 修改密码: check the current one first
			// Clears any password left from the previous opening before the dialog shows.
			dialog.passwordInput.setText("");
			dialog.show();
			// Returning here, as default does, skips the slide transition below; only the two rows
			// that start an activity use it.
			return;
		default:
			return;
		}
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode 1 counts, not RESULT_OK (-1). A missing intent or an empty name sends no
		// request.
		if (requestCode == REQUEST_EDIT_NAME && resultCode == 1 && data != null) {
			newUserName = data.getStringExtra("text");
			if (!StringUtils.isEmpty(newUserName)) {
				// Dismissed at the top of onSuccess, whatever the outcome.
				LoadingDialogUtils.show(mContext);
				request(REQUEST_UPDATE_NAME);
			}
		}
	}

	@Override
	public Object doInBackground(int requestCode) {
		MyAction action = new MyAction(mContext);
		switch (requestCode) {
		case REQUEST_CHECK_PASSWORD:
			return action.checkPassword(verifyCode);
		case REQUEST_UPDATE_NAME:
			return action.updateUserName(newUserName);
		}
		return super.doInBackground(requestCode);
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		LoadingDialogUtils.dismiss(mContext);
		// A null result ends silently. A non-success errno only shows the server message and
		// changes nothing.
		if (result == null) {
			return;
		}
		CommonResponse response = (CommonResponse) result;
		if (!onSuccess(response.getErrno())) {
			TU.show(mContext, response.getMsg());
			return;
		}
		switch (requestCode) {
		case REQUEST_CHECK_PASSWORD:
			Intent intent = new Intent(this, MyUpdatePassWdActivity.class);
			intent.putExtra("INTENT_EXTRA", prefs(CacheKeys.getInstance().getUserNameKey()));
			startActivity(intent);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		case REQUEST_UPDATE_NAME:
			// The server has accepted the name, so the pref and the label are updated together;
			// onResume reads the same key later.
			SettingsPrefs.getInstance(mContext).setString(CacheKeys.getInstance().getUserNameKey(), newUserName);
			userNameText.setText(newUserName);
			break;
		}
	}

	/** Asks for the current login password; a small progress bar sits under the input. */
	static class PasswordDialog extends CommDialog {
		final EditText passwordInput;
		private final ProgressBar progressBar;

		PasswordDialog(MyAccountSecurityActivity activity) {
			// The layout is created here and passed on, so one instance reaches the super call and
			// is then filled in. A field could not be created before super runs.
			this(activity, new LinearLayout(activity));
		}

		private PasswordDialog(MyAccountSecurityActivity activity, LinearLayout content) {
			super(activity, content);
			content.setOrientation(LinearLayout.VERTICAL);
			passwordInput = new EditText(activity);
			passwordInput.setHint("请输入当前密码");
			// The password variation masks the typed characters.
			passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			progressBar = new ProgressBar(activity);
			progressBar.setVisibility(View.GONE);
			content.addView(passwordInput);
			content.addView(progressBar);
			setTitleText("验证密码");
			setPositiveListener(new PasswordConfirmListener(activity, passwordInput));
		}

		void showProgress(boolean show) {
			progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}
}
