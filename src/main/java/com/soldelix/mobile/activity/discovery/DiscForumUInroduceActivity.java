/*
 * Edits a forum's introduction text and two yes/no settings, then sends them to the server.
 * onCreate reads the current text, an id string and the two settings (as index strings) from the
 * intent, and initView shows them. Each settings row opens a wheel picker that writes the chosen
 * label straight into its TextView. The right title button turns the shown labels back into
 * indexes and calls submit, which schedules REQUEST_SUBMIT. doInBackground performs the update
 * call, and onSuccess closes the screen with result 2 when the server accepts it.
 */
package com.soldelix.mobile.activity.discovery;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.DiscAction;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.utils.ProgressUtils;
import com.soldelix.mobile.widget.wheel.WheelDialogs;

import java.util.Arrays;
import java.util.List;

/**
 * 圈子介绍编辑
 */
public class DiscForumUInroduceActivity extends BaseActivity implements View.OnClickListener {
	private static final int REQUEST_SUBMIT = 3003;
	private LinearLayout authzLayout;
	private LinearLayout auditTopicLayout;
	private TextView authzText;
	private TextView auditTopicText;
	private EditText introEdit;
	private String introduce;
	private String authzValue;
	private String auditValue;
	/**
	 * Sent as the first argument of updateForum; onCreate overwrites this empty default with the
	 * intent extra, which is null when the extra is absent.
	 */
	private String extraInfo = "";
	public static final int DEFAULT_SELECTION = 0;
	public static final int AUDIT_SELECTION = 2;
	/**
	 * An option's position in its array is its stored value, so index 0 or 1 maps to a label in
	 * initView and back to an index at submit.
	 */
	String[] authzOptions = { "无需申请", "需申请" };
	String[] auditOptions = { "无需审核", "需审核" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_disc_forum_introduce);
		introduce = getIntent().getStringExtra("INTENT_STRING");
		extraInfo = getIntent().getStringExtra("INTENT_STRING1");
		// Both settings arrive as numeric strings; initView parses them with Integer.valueOf, so a
		// missing, non-numeric or out-of-range value throws there.
		authzValue = getIntent().getStringExtra("forumMethod");
		auditValue = getIntent().getStringExtra("auditTopic");
		initView();
	}

	private void initView() {
		setTitle("编辑介绍");
		setRight1Text("完成");
		setRight1Visibility(View.VISIBLE);
		authzLayout = (LinearLayout) findViewById(R.id.lin_introduce_authz);
		auditTopicLayout = (LinearLayout) findViewById(R.id.lin_introduce_audit_topic);
		authzText = (TextView) findViewById(R.id.tv_introduce_authz);
		auditTopicText = (TextView) findViewById(R.id.tv_introduce_audit_topic);
		introEdit = (EditText) findViewById(R.id.et_intro);
		introEdit.setText(introduce);
		Editable text = introEdit.getText();
		// Moves the cursor to the end of the existing text so typing appends to it.
		introEdit.setSelection(text.length());
		// Example: forumMethod "1" shows "需申请" and auditTopic "0" shows "无需审核".
		authzText.setText(authzOptions[Integer.valueOf(authzValue)]);
		auditTopicText.setText(auditOptions[Integer.valueOf(auditValue)]);
		authzLayout.setOnClickListener(this);
		auditTopicLayout.setOnClickListener(this);
		btn_right1.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		List<String> lsit;
		int index;
		switch (v.getId()) {
		case R.id.lin_introduce_authz:
			lsit = Arrays.asList(authzOptions);
			if (lsit != null && lsit.size() > 0) {
				// The picker writes its choice into authzText; submit later reads the value back
				// from that text, not from a stored index.
				index = WheelDialogs.getSelectedValue(DEFAULT_SELECTION);
				WheelDialogs.showSelectDialog(this, authzText, lsit, DEFAULT_SELECTION, index);
			}
			break;
		case R.id.lin_introduce_audit_topic:
			lsit = Arrays.asList(auditOptions);
			if (lsit != null && lsit.size() > 0) {
				index = WheelDialogs.getSelectedDay();
				WheelDialogs.showSelectDialog(this, auditTopicText, lsit, AUDIT_SELECTION, index);
			}
			break;
		case R.id.btn_right1:
			introduce = introEdit.getText().toString();
			// indexOf recovers the index from the shown label: "需审核" gives 1, and a label outside
			// the array gives "-1".
			authzValue = String.valueOf(Arrays.asList(authzOptions).indexOf(authzText.getText().toString()));
			auditValue = String.valueOf(Arrays.asList(auditOptions).indexOf(auditTopicText.getText().toString()));
			submit();
			break;
		default:
			break;
		}
	}

	private void submit() {
		// Without a network only a toast is shown and nothing is sent.
		boolean netCheck = NetworkUtils.isNetworkAvailable(mContext);
		if (netCheck) {
			LoadingDialogUtils.showLoading(mContext);
			request(REQUEST_SUBMIT);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}

	@Override
	public Object doInBackground(int commandId) {
		DiscAction action = new DiscAction(mContext);
		String token = SettingsPrefs.getInstance(mContext).getString("TOKEN");
		switch (commandId) {
		case REQUEST_SUBMIT:
			// Reads the token from settings on each call and passes empty strings for the other
			// update fields.
			return action.updateForum(token, extraInfo, "", "", "", introduce, "", authzValue, auditValue);
		default:
			return super.doInBackground(commandId);
		}
	}

	@Override
	public void onSuccess(int commandId, Object responseObj) {
		String errno;
		String errmsg;
		CommonResponse res;
		switch (commandId) {
		case REQUEST_SUBMIT:
			if (responseObj != null) {
				res = (CommonResponse) responseObj;
				errno = res.getErrno();
				errmsg = res.getMsg();
				// If the error code is accepted, the screen returns result code 2 and closes;
				// otherwise the server message is toasted and the screen stays open.
				if (onSuccess(errno)) {
					setResult(2);
					finish();
				} else {
					TU.show(DiscForumUInroduceActivity.this, errmsg);
				}
			}
			break;

		default:
			break;
		}
		// Both loading indicators are dismissed for every command id, including when responseObj
		// is null.
		ProgressUtils.dismiss(mContext);
		LoadingDialogUtils.dismissLoading(mContext);
	}
}
