/*
 * Looks up a user by the phone number or user name typed into the search field, and opens that
 * user's homepage. The button stores the input in keyword and rejects empty text. If the network
 * is available, it shows the loading dialog and issues request REQUEST_SEARCH. doInBackground
 * turns that id into a queryUserCode call with keyword, and onSuccess reads the resulting
 * CommonResponse.
 */
package com.soldelix.mobile.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.MessageAction;
import com.soldelix.mobile.activity.discovery.MomentPersonalHomepageActivity;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.utils.ProgressUtils;
import com.soldelix.mobile.widget.ClearEditText;

/**
 * 联系人查找
 */
public class MsgFindUserActivity extends BaseActivity implements View.OnClickListener {

	private static final int REQUEST_SEARCH = 3000;

	/**
	 * Written by onClick just before the request is issued, and read by doInBackground for the
	 * query.
	 */
	private String keyword;

	private ClearEditText searchInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_msg_find);
		initViews();
	}

	private void initViews() {
		tv_title.setText("查找用户");
		btn_right1.setVisibility(View.VISIBLE);
		btn_right1.setText("查找");
		btn_right1.setOnClickListener(this);
		searchInput = (ClearEditText) findViewById(R.id.et_find);
	}

	private void searchUser() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			// 查询用户
			LoadingDialogUtils.show(mContext);
			request(REQUEST_SEARCH);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}

	@Override
	public Object doInBackground(int requestId) {
		Object obj;
		MessageAction action = new MessageAction(mContext);
		switch (requestId) {
		// 查询用户编码
		case REQUEST_SEARCH:
			obj = action.queryUserCode(keyword);
			break;
		default:
			// Request ids not handled here fall back to BaseActivity.
			obj = super.doInBackground(requestId);
		}
		return obj;
	}

	@Override
	public void onSuccess(int requestId, Object result) {
		switch (requestId) {
		case REQUEST_SEARCH:
			if (result != null) {
				CommonResponse response = (CommonResponse) result;
				String errno = response.getErrno();
				String msg = response.getMsg();
				String data = response.getData();
				// When the errno check passes, data is the user code, which is passed to the
				// homepage as userCode. Otherwise the server's message is shown.
				if (onSuccess(errno)) {
					Intent intent = new Intent(MsgFindUserActivity.this, MomentPersonalHomepageActivity.class);
					intent.putExtra("userCode", data);
					startActivity(intent);
				} else {
					TU.show(mContext, msg);
				}
			}
			LoadingDialogUtils.dismiss(mContext);
			break;
		}
		// Both dialogs are dismissed after every result, including a null result or an unknown
		// request id.
		ProgressUtils.dismiss(mContext);
		LoadingDialogUtils.dismiss(mContext);
	}

	@Override
	public void onClick(View view) {
		keyword = searchInput.getText().toString();
		if (!StringUtils.isEmpty(keyword)) {
			// 查询用户
			searchUser();
		} else {
			TU.show(mContext, "请输入要查找的手机号或用户名");
		}
	}
}
