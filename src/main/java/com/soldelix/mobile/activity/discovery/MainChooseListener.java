/*
 * Handles the two choices of the forum main screen's popup menu. Each choice reads LOGIN_STATE
 * from SettingsPrefs, where "1" means logged in. A logged-in user gets the personal forum screen
 * with INTENT_STRING "0" for choose_cam or "1" for choose_album. Otherwise the login screen opens
 * for a result with LOGIN_COME "1". Either way the popup is dismissed and the slide transition is
 * applied.
 */
package com.soldelix.mobile.activity.discovery;

import android.content.Intent;
import android.view.View;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.login.LoginMainActivity;

class MainChooseListener implements View.OnClickListener {

	private final DiscForumMainActivity activity;

	MainChooseListener(DiscForumMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.choose_cam:
			String login_state = SettingsPrefs.getInstance(activity.mContext)
					.getString("LOGIN_STATE");
			LogUtils.d("info", " login_state = " + login_state);
			if (StringUtils.isEqual(login_state, "1")) {
				intent = new Intent(activity.mContext,
						DiscForumMyActivity.class);
				intent.putExtra("INTENT_STRING", "0");
				activity.startActivity(intent);
			} else {
				intent = new Intent(activity.mContext, LoginMainActivity.class);
				intent.putExtra("LOGIN_COME", "1");
				// Request code 1 is used for this branch, while choose_album uses 2.
				activity.startActivityForResult(intent, 1);
			}
			activity.popupMenu.dismiss();// 消除PopuMenu
			// overridePendingTransition is called right after the start call it animates, as
			// Android requires.
			activity.overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
			break;
		case R.id.choose_album:
			String login_album = SettingsPrefs.getInstance(activity.mContext)
					.getString("LOGIN_STATE");
			if (StringUtils.isEqual(login_album, "1")) {
				intent = new Intent(activity.mContext,
						DiscForumMyActivity.class);
				intent.putExtra("INTENT_STRING", "1");
				activity.startActivity(intent);
			} else {
				intent = new Intent(activity.mContext, LoginMainActivity.class);
				intent.putExtra("LOGIN_COME", "1");
				activity.startActivityForResult(intent, 2);
			}
			activity.popupMenu.dismiss();// 消除PopuMenu
			activity.overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
			break;
		default:
			break;
		}
	}
}
