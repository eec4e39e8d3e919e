package com.soldelix.core.commactivity;

import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.LoginRegistAction;
import com.soldelix.mobile.activity.MainActivity;
import com.soldelix.mobile.activity.WelcomeActivity;
import com.soldelix.mobile.activity.message.MsgService;
import com.soldelix.mobile.activity.message.msgdb.MsgSQLiteDatebase;
import com.soldelix.mobile.model.bean.LoginItem;
import com.soldelix.mobile.model.bean.MsgSend;
import com.soldelix.mobile.model.response.LoginResponse;
import com.soldelix.mobile.utils.CacheKeys;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.AnalyticsConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class SplashActivity extends BaseActivity {
	public static final int LOGIN_REQUEST_CODE = 1001;// 登陆

	ServiceConnection msgServiceConnection = new MsgServiceConnection(this);

	public static List<MsgSend> pendingMessages = new ArrayList<MsgSend>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			super.onCreate(savedInstanceState);
			finish();
			return;
		}
		super.onCreate(savedInstanceState);
		loadUnreadMessages();
		setContentView(R.layout.layout_base);
		AnalyticsConfig.setChannel("baidu");

		if (StringUtils
				.isEqual(SettingsPrefs.getInstance(mContext).getString(
						"LOGIN_STATE"), "1")) {
			LogUtils.d("info", "islogin======================");
			String deviceToken = XGPushConfig.getToken(mContext);
			LogUtils.d("info", "deviceToken======================", deviceToken);
			XGPushManager.registerPush(getApplicationContext(), deviceToken);
			if (StringUtils.isEmpty(SettingsPrefs.getInstance(mContext).getString(
					"MessageReceiverP1"))) {
				request(LOGIN_REQUEST_CODE);
			}

		} else {
			LogUtils.d("info", "isnologin======================");
		}
		boolean abc = false;
		if ("1".equals(SettingsPrefs.getInstance(mContext).getString("welcome"))) {
			abc = true;
		} else {
			abc = false;
		}
		if (!abc) {
			startActivity(new Intent(this, WelcomeActivity.class).putExtra(
					"INTENT_INTERGER", 1));
			finish();
			return;
		}
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	private void loadUnreadMessages() {
		pendingMessages.clear();
		MsgSQLiteDatebase msgDatabase = new MsgSQLiteDatebase(this);
		String userCode = SettingsPrefs.getInstance(this).getString("USER_CODE");
		Cursor cursor = msgDatabase.queryMessagesByUser(userCode);
		Map<String, MsgSend> messageMap = new HashMap<String, MsgSend>();
		String userId = null;
		int unreadCount = 0;
		while (cursor.moveToNext()) {
			MsgSend msgItem = new MsgSend();
			msgItem.setFromDesc(cursor.getString(cursor
					.getColumnIndex("to_nick_name")));
			msgItem.setFromAvatar(cursor.getString(cursor
					.getColumnIndex("to_user_img")));
			msgItem.setContent(cursor.getString(cursor
					.getColumnIndex("content")));
			msgItem.setMsgType(cursor.getString(cursor
					.getColumnIndex("msg_type")));
			String toUserId = cursor.getString(cursor
					.getColumnIndex("to_userid"));
			msgItem.setSendTime(cursor.getString(cursor
					.getColumnIndex("send_time")));
			String isRead = cursor.getString(cursor.getColumnIndex("is_read"));
			msgItem.setToUid(toUserId);// 发送给对方的UID
			if (!(StringUtils.isEqual(isRead, "1"))) {
				if (StringUtils.isEqual(userId, toUserId)) {
					unreadCount++;
				} else {
					unreadCount = 1;
					userId = toUserId;
				}
			}
			msgItem.setIsRead(String.valueOf(unreadCount));
			messageMap.put(toUserId, msgItem);
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		Iterator<Entry<String, MsgSend>> iterator = messageMap.entrySet()
				.iterator();
		while (iterator.hasNext()) {
			pendingMessages.add(iterator.next().getValue());
		}
		Log.i("xjc", "allList--->size-->" + pendingMessages.size());
	}


	private void bindMsgService() {
		Intent serviceIntent = new Intent(this, MsgService.class);
		getApplicationContext().bindService(serviceIntent,msgServiceConnection, BIND_AUTO_CREATE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		XGPushManager.onActivityStoped(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		XGPushClickedResult click = XGPushManager.onActivityStarted(this);
		Log.d("TPush", "onResumeXGPushClickedResult:" + click);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
	}

	@Override
	public Object doInBackground(int requestCode) {
		Object object = null;
		switch (requestCode) {
		case LOGIN_REQUEST_CODE:
			LoginRegistAction loginRegistAction = new LoginRegistAction(mContext);
			String userName = SettingsPrefs.getInstance(mContext).getString(CacheKeys.getInstance().getMobileKey());
			if (StringUtils.isEmpty(userName)) {
				userName = SettingsPrefs.getInstance(mContext).getString(CacheKeys.getInstance().getUserNameKey());
			}
			String passWord = SettingsPrefs.getInstance(mContext).getString(CacheKeys.getInstance().getPassWordKey());
			object = loginRegistAction.login(userName, passWord);
			break;
		default:
			object = super.doInBackground(requestCode);
			break;
		}
		return object;
	}

	@Override
	public void onSuccess(int requestCode, Object data) {
		switch (requestCode) {
		case LOGIN_REQUEST_CODE:
			LoginResponse loginResponse = (LoginResponse) data;
			String returncode = loginResponse.getErrno();
			String msgString = loginResponse.getMsg();
			if (onSuccess(returncode)) {
				LoginItem loginItem = loginResponse.getData();
				SettingsPrefs.getInstance(mContext).setString("TOKEN", loginResponse.getToken());
				SettingsPrefs.getInstance(mContext).setString("user_id", loginItem.getUid());
				SettingsPrefs.getInstance(mContext).setString("shop_Status", loginItem.getShopRegisterStatus());
				SettingsPrefs.getInstance(mContext).setString("USER_CODE",loginItem.getUser_code());
				SettingsPrefs.getInstance(mContext).setString("SESSIONID",loginItem.getSessionid());
				SettingsPrefs.getInstance(mContext).setString("LOGIN_STATE", "1");
				SettingsPrefs.getInstance(mContext).setInt("MOMEMNT_COUNT",Integer.parseInt(loginItem.getMoment_count()));
				SettingsPrefs.getInstance(mContext).setInt("VEHICLE_COUNT",Integer.parseInt(loginItem.getVehicle_count()));
				SettingsPrefs.getInstance(mContext).setString("usable_Amount",loginItem.getUsableAmount());
				SettingsPrefs.getInstance(mContext).setString("usablePoint_Amount",loginItem.getUsablePointAmount());
				SettingsPrefs.getInstance(mContext).setString("usable_Integral_Amount", loginItem.getUsableIntegralAmount());
				SettingsPrefs.getInstance(mContext).setString("loginFlag",loginItem.getLoginFlag());
				SettingsPrefs.getInstance(mContext).setString("car_vip",loginItem.getIsCvip());
				SettingsPrefs.getInstance(mContext).setString("car_issupportcvip",loginItem.getIsSupportCvip());
				bindMsgService();
			} else {
				TU.show(this, msgString);
			}
			break;
		default:
			break;
		}
	}

}
