/*
 * Settings screen that opens the account, profile, blacklist and about pages, shows the size of
 * local cached data, offers to clear it, and logs the user out. Login state is the "LOGIN_STATE"
 * setting, where "1" means logged in. Rows that need a login open the login screen for a result,
 * and onActivityResult opens the intended page if the state is then "1". The exit button sends a
 * logout request through doInBackground, and onSuccess or onFailure then run logout(). logout()
 * releases the message service, resets the stored user settings, unregisters push and returns to
 * the login screen.
 */
package com.soldelix.mobile.activity.my;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.commactivity.SplashActivity;
import com.soldelix.core.common.CacheFiles;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.CommDialog;
import com.soldelix.core.utils.FileSizeUtils;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.MyAction;
import com.soldelix.mobile.activity.login.LoginMainActivity;
import com.soldelix.mobile.activity.message.MsgService;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.utils.CacheKeys;
import com.tencent.android.tpush.XGPushManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 设置界面的Activity
 */
public class MySettingActivity extends BaseActivity implements View.OnClickListener {
	private final String tag = MySettingActivity.class.getSimpleName();
	private LinearLayout item1Layout;
	private LinearLayout item2Layout;
	private LinearLayout item3Layout;
	private LinearLayout item4Layout;
	private LinearLayout item5Layout;
	private TextView cacheSizeText;
	private ImageView line1;
	private ImageView line2;
	private Button exitButton;

	private CommDialog clearCacheDialog;

	MsgService msgService;
	/**
	 * Holds bindService's return value so onDestroy unbinds only a recorded binding;
	 * disconnectMsgService clears it after its own unbind.
	 */
	private boolean isBound = false;
	/**
	 * REQUEST_LOGOUT is a background request code used by doInBackground and onSuccess. The three
	 * small codes are startActivityForResult codes matched in onActivityResult.
	 */
	private final int REQUEST_LOGOUT = 4000;
	private final int REQUEST_ACCOUNT = 1;
	private final int REQUEST_BLACKLIST = 2;
	private final int REQUEST_PROFILE = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_my_setting);

		initViews();

		// The message service is touched only for a logged-in user: a held reference is
		// reconnected, otherwise the service is bound.
		if (StringUtils.isEqual(
				SettingsPrefs.getInstance(mContext).getString(
						"LOGIN_STATE"), "1")) {
			if (msgService != null) {
				msgService.reconnectSocket();
			} else {
				bindMsgService();
			}
		}

	}

	private void initViews() {
		setTitle("设置");
		item1Layout = (LinearLayout) findViewById(R.id.lin1);
		item2Layout = (LinearLayout) findViewById(R.id.lin2);
		item3Layout = (LinearLayout) findViewById(R.id.lin3);
		item4Layout = (LinearLayout) findViewById(R.id.lin4);
		item5Layout = (LinearLayout) findViewById(R.id.lin5);
		line1 = (ImageView) findViewById(R.id.iv_hline1);
		line2 = (ImageView) findViewById(R.id.iv_hline2);
		exitButton = (Button) findViewById(R.id.btn_exit);
		cacheSizeText = (TextView) findViewById(R.id.tv_cacheSize);

		exitButton.setOnClickListener(this);
		item1Layout.setOnClickListener(this);
		item2Layout.setOnClickListener(this);
		item3Layout.setOnClickListener(this);
		item4Layout.setOnClickListener(this);
		item5Layout.setOnClickListener(this);

		// Runs during setup so the size is on screen before any tap; cacheSizeText must already be
		// found.
		calculateCacheSize();
		initClearDialog();
	}

	private void bindMsgService() {
		Intent mIntent = new Intent(MySettingActivity.this, MsgService.class);
		// Binds through the application context with BIND_AUTO_CREATE, and the outcome is recorded
		// in isBound.
		isBound = getApplicationContext().bindService(mIntent, serviceConnection,
				Context.BIND_AUTO_CREATE);
	}

	/**
	 * Created once with this activity; the same instance is used by every bindService and
	 * unbindService call here.
	 */
	ServiceConnection serviceConnection = new SettingServiceConnection(this);

	/**
	 * 变更按钮的显示
	 */
	public void updateButtons() {
		// The exit button and both divider lines show only when the state is exactly "1". This is
		// called from onResume, so returning from login refreshes them.
		if (SettingsPrefs.getInstance(MySettingActivity.this).getString(
				"LOGIN_STATE").equals("1")) {
			exitButton.setVisibility(View.VISIBLE);
			line1.setVisibility(View.VISIBLE);
			line2.setVisibility(View.VISIBLE);
		} else {
			exitButton.setVisibility(View.GONE);
			line1.setVisibility(View.GONE);
			line2.setVisibility(View.GONE);
		}
	}

	/**
	 * 计算缓存数据的大小
	 */
	final String calculateCacheSize() {
		// Stays empty if any size lookup throws, and that empty string is then returned.
		String cacheSize = "";
		try {
			long cacheCity = FileSizeUtils.getFileSize("SAVE_CITY");
			long cacheCityList = FileSizeUtils.getFileSize("SAVE_CITY_LIST");
			long cacheCitys = FileSizeUtils.getFileSize("CACHE_CITYS");
			long cacheBrand = FileSizeUtils.getFileSize("CACHE_BRAND");
			long cacheRescuePhone = FileSizeUtils.getFileSize("CACHE_RESCUE_PHONE");
			long cacheHeadImage = FileSizeUtils.getFileSize("CACHE_HEAD_URL");

			// Model lists are stored one file per value in the "CACHE_MODELS" map, so their sizes
			// are summed through the map. The map's own file is added separately.
			Map<String, String> map = (Map<String, String>) CacheFiles
					.readObject("CACHE_MODELS");
			long cacheModels = 0;
			long cacheModelsSize = 0;
			if (map == null) {
				map = new HashMap<String, String>();
			}
			Set<Map.Entry<String, String>> entrySet = map.entrySet();
			for (Map.Entry<String, String> brand : entrySet) {
				cacheModels += FileSizeUtils.getFileSize(brand.getValue());
			}
			cacheModelsSize = FileSizeUtils.getFileSize("CACHE_MODELS");
			LogUtils.d("info", " l15 = " + cacheModels);
			LogUtils.d("info", " l16 = " + cacheModelsSize);

			// Adds the fixed cache keys, the model files, the map file and the per-user keys that
			// CacheKeys supplies.
			long cacheFileSize =
			cacheCity + cacheCityList + cacheCitys + cacheBrand
					+ cacheRescuePhone + cacheHeadImage
					+ FileSizeUtils.getFileSize(CacheKeys.getInstance().getPersonInfoCacheKey())
					+ FileSizeUtils.getFileSize(CacheKeys.getInstance().getCarGarageKey())
					+ cacheModels + cacheModelsSize
					+ FileSizeUtils.getFileSize(CacheKeys.getInstance().getNearbyListCacheKey()) + FileSizeUtils.getFileSize(CacheKeys.getInstance().getMyTimelineListCacheKey())
					+ FileSizeUtils.getFileSize(CacheKeys.getInstance().getNewTimelineListCacheKey()) + FileSizeUtils.getFileSize(CacheKeys.getInstance().getTimelineDetailListCacheKey())
					+ FileSizeUtils.getFileSize(CacheKeys.getInstance().getForumTopicListCacheKey()) + FileSizeUtils.getFileSize(CacheKeys.getInstance().getMoldTopicCacheKey())
					+ FileSizeUtils.getFileSize(CacheKeys.getInstance().getCreateForumCacheKey()) + FileSizeUtils.getFileSize(CacheKeys.getInstance().getCompanyListCacheKey())
					+ FileSizeUtils.getFileSize(CacheKeys.getInstance().getJoinForumCacheKey()) + FileSizeUtils.getFileSize(CacheKeys.getInstance().getMyFriendsCacheKey())
					+ FileSizeUtils.getFileSize(CacheKeys.getInstance().getCreateTopicCacheKey()) + FileSizeUtils.getFileSize(CacheKeys.getInstance().getJoinTopicCacheKey())
					+ FileSizeUtils.getFileSize(CacheKeys.getInstance().getMyFollowCacheKey()) + FileSizeUtils.getFileSize(CacheKeys.getInstance().getFollowMeCacheKey()) + FileSizeUtils.getFileSize(CacheKeys.getInstance().getBlackListCacheKey());
			cacheSize = FileSizeUtils.formatFileSize(cacheFileSize);
			// The formatted text ".00B" is treated as an empty cache and shown as "0.0KB"; onClick
			// compares the returned text against the same string.
			if (cacheSize.equals(".00B")) {
				cacheSizeText.setText("0.0KB");
			} else {
				cacheSizeText.setText(cacheSize);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheSize;
	}

	/**
	 * 初始化清除缓存数据的Dialog
	 */
	private void initClearDialog() {
		clearCacheDialog = new CommDialog(mContext);
		clearCacheDialog.setMessage("清除的数据不可找回，确定要清除吗？");
		clearCacheDialog.setOnConfirmListener(new ClearCacheClickListener(this));
	}

	@Override
	public void onClick(View v) {
		// Read once per tap; the three gated rows compare it with "1".
		String state = SettingsPrefs.getInstance(MySettingActivity.this)
				.getString("LOGIN_STATE");
		switch (v.getId()) {
		case R.id.lin1:// 账号与安全
			// A logged-out user goes to login with "LOGIN_COME" set to "1" under REQUEST_ACCOUNT,
			// and onActivityResult opens this page afterwards if login succeeded. The slide
			// animation follows either branch.
			if (state.equals("1")) {
				startActivity(new Intent(MySettingActivity.this,
						MyAccountSecurityActivity.class));
			} else {
				Intent mIntent = new Intent(MySettingActivity.this, LoginMainActivity.class);
				mIntent.putExtra("LOGIN_COME", "1");
				startActivityForResult(mIntent, REQUEST_ACCOUNT);
			}
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
			break;
		case R.id.lin3:// 黑名单
			if (state.equals("1")) {
				startActivity(new Intent(MySettingActivity.this,
						MyBlackListkActivity.class));
			} else {
				Intent mIntent = new Intent(MySettingActivity.this, LoginMainActivity.class);
				mIntent.putExtra("LOGIN_COME", "1");
				startActivityForResult(mIntent, REQUEST_BLACKLIST);
			}
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
			break;
		case R.id.lin2:// 个人资料设置
			if (state.equals("1")) {
				startActivity(new Intent(MySettingActivity.this,
						MyProFileSetActivity.class));
			} else {
				Intent mIntent = new Intent(MySettingActivity.this, LoginMainActivity.class);
				mIntent.putExtra("LOGIN_COME", "1");
				startActivityForResult(mIntent, REQUEST_PROFILE);
			}
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
			break;
		case R.id.lin4:// 关于
			startActivity(new Intent(MySettingActivity.this,
					MyAboutActivity.class));
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
			break;
		case R.id.lin5:// 清空缓存
			// The size is recomputed on each tap. If the lookup threw, the empty result is not
			// ".00B", so the confirm dialog still shows.
			String size = calculateCacheSize();
			if (size.equals(".00B")) {
				TU.show(mContext, "已没有缓存数据");
			} else {
				clearCacheDialog.show();
			}
			break;
		case R.id.btn_exit:
			// The loading dialog stays up until onSuccess or onFailure dismisses it.
			LoadingDialogUtils.show(mContext);
			LoadingDialogUtils.setMessage("正在退出...");
			request(REQUEST_LOGOUT);
			break;
		}
	}

	@Override
	public Object doInBackground(int requestCode) {
		Object mObject = null;
		MyAction mAction = new MyAction(mContext);
		switch (requestCode) {
		case REQUEST_LOGOUT:
			mObject = mAction.logout();
			break;

		default:
			mObject = super.doInBackground(requestCode);
			break;
		}
		return mObject;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String state = SettingsPrefs.getInstance(MySettingActivity.this)
				.getString("LOGIN_STATE");
		// resultCode is not checked; only the stored login state decides whether the pending page
		// opens.
		switch (requestCode) {
		case REQUEST_ACCOUNT:
			if (state.equals("1")) {
				startActivity(new Intent(MySettingActivity.this,
						MyAccountSecurityActivity.class));
			}
			break;
		case REQUEST_BLACKLIST:
			if (state.equals("1")) {
				startActivity(new Intent(MySettingActivity.this,
						MyBlackListkActivity.class));
			}
			break;
		case REQUEST_PROFILE:
			if (state.equals("1")) {
				startActivity(new Intent(MySettingActivity.this,
						MyProFileSetActivity.class));
			}
			break;
		}

	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		switch (requestCode) {
		case REQUEST_LOGOUT:
			// A null result skips logout, and only the loading dialog is dismissed.
			if (result != null) {
				CommonResponse mSendCommonResponse = (CommonResponse) result;
				String code = mSendCommonResponse.getErrno();
				mSendCommonResponse.getMsg();
				// Both branches log out locally; only a success status also clears
				// SplashActivity.pendingMessages.
				if (onSuccess(code)) {
					SplashActivity.pendingMessages.clear();
					logout();
				} else {
					logout();
				}
			}
			break;
		}
		LoadingDialogUtils.dismiss(mContext);
	}

	@Override
	public void onFailure(int requestCode, int state, Object result) {
		// A failed logout request still ends in a local logout.
		LoadingDialogUtils.dismiss(mContext);
		logout();
	}

	private void logout() {
		// The service is released before the user settings are blanked. Setting LOGIN_STATE to "0"
		// is what updateButtons and onClick later read.
		disconnectMsgService();

		SettingsPrefs.getInstance(MySettingActivity.this).setString(
				"LOGIN_STATE", "0");
		SettingsPrefs.getInstance(MySettingActivity.this).setString(
				"SESSIONID", "");
		SettingsPrefs.getInstance(MySettingActivity.this).setString(
				CacheKeys.getInstance().nickNameKey, "");
		SettingsPrefs.getInstance(MySettingActivity.this).setString(
				CacheKeys.getInstance().getHeadUrlKey(), "");
		SettingsPrefs.getInstance(MySettingActivity.this).setString(
				CacheKeys.getInstance().getMobileKey(), "");
		// the user's keys above carry USER_CODE, so it is cleared after them
		SettingsPrefs.getInstance(mContext).setString("USER_CODE", "");
		SettingsPrefs.getInstance(MySettingActivity.this).setString(
				"license_id", "");
		SettingsPrefs.getInstance(MySettingActivity.this).setString("license_path", "");
		SettingsPrefs.getInstance(MySettingActivity.this).setString(
				"TOKEN", "");
		SettingsPrefs.getInstance(MySettingActivity.this).setString(
				"user_id", "");
		// shop_Status is reset to "0" rather than blanked like the other keys.
		SettingsPrefs.getInstance(MySettingActivity.this).setString(
				"shop_Status", "0");

		// 注销推送
		XGPushManager.unregisterPush(this);

		// Tells receivers there is no new message, then opens login and finishes this screen.
		notifyNoNewMsg();

		Intent mintent = new Intent(MySettingActivity.this,
				LoginMainActivity.class);
		startActivity(mintent);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		finish();
	}

	@Override
	protected void onResume() {
		// updateButtons runs before super.onResume, so the exit button matches the login state
		// each time the screen returns.
		updateButtons();
		super.onResume();
	}

	public void notifyNoNewMsg() {
		// Receivers of the "ISNEWMSG" action get NEWMSG set to false.
		Intent mIntent = new Intent("ISNEWMSG");
		mIntent.putExtra("NEWMSG", false);
		sendBroadcast(mIntent);
	}

	public void disconnectMsgService() {
		// Without a held reference, a binding is made first so the unbindService call below has a
		// connection to release.
		if (msgService != null) {
			msgService.onUnbind(null); // closes the socket
		} else {
			bindMsgService();
		}
		getApplicationContext().unbindService(serviceConnection);
		// Cleared so onDestroy does not unbind a second time.
		isBound = false;
	}

	@Override
	protected void onDestroy() {
		// Unbinds only while a binding is still recorded, before the base class is destroyed.
		if (isBound) {
			getApplicationContext().unbindService(serviceConnection);
			isBound = false;
		}
		super.onDestroy();
	}
}
