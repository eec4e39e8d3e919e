/*
 * Handles the three choices of the alternate forum main screen's popup menu. LOGIN_STATE is read
 * once per click, before the switch, and "1" means logged in. A logged-in user goes to the
 * personal forum screen (INTENT_STRING "0" for choose_cam, "1" for choose_album) or to forum
 * creation for choose_btn3. Otherwise the login screen opens for a result with LOGIN_COME "1".
 * Each handled choice dismisses the popup and applies the slide transition.
 */
package com.soldelix.mobile.activity.discovery;

import android.content.Intent;
import android.view.View;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.login.LoginMainActivity;

class MainChooseListener1 implements View.OnClickListener {

	private final DiscForumMainActivity1 activity;

	MainChooseListener1(DiscForumMainActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		String login_state = SettingsPrefs.getInstance(activity.mContext)
				.getString("LOGIN_STATE");
		switch (v.getId()) {
		case R.id.choose_cam:
			LogUtils.d("info", " login_state = " + login_state);
			if (StringUtils.isEqual(login_state, "1")) {
				intent = new Intent(activity.mContext,
						DiscForumMyActivity.class);
				intent.putExtra("INTENT_STRING", "0");
				activity.startActivity(intent);
			} else {
				intent = new Intent(activity.mContext, LoginMainActivity.class);
				intent.putExtra("LOGIN_COME", "1");
				// The request codes differ from MainChooseListener: 2 for choose_cam, 3 for
				// choose_album and 1 for choose_btn3.
				activity.startActivityForResult(intent, 2);
			}
			activity.popupMenu.dismiss();// 消除PopuMenu
			activity.overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
			break;
		case R.id.choose_album:
			if (StringUtils.isEqual(login_state, "1")) {
				intent = new Intent(activity.mContext,
						DiscForumMyActivity.class);
				intent.putExtra("INTENT_STRING", "1");
				activity.startActivity(intent);
			} else {
				intent = new Intent(activity.mContext, LoginMainActivity.class);
				intent.putExtra("LOGIN_COME", "1");
				activity.startActivityForResult(intent, 3);
			}
			activity.popupMenu.dismiss();// 消除PopuMenu
			activity.overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
			break;
		case R.id.choose_btn3:
			if (StringUtils.isEqual(login_state, "1")) {
				intent = new Intent(activity.mContext,
						DiscCreateFormuActivity.class);
				activity.startActivity(intent);
			} else {
				intent = new Intent(activity.mContext, LoginMainActivity.class);
				intent.putExtra("LOGIN_COME", "1");
				activity.startActivityForResult(intent, 1);
			}
			// Here the transition is applied before the popup is dismissed, the reverse of the
			// other two cases; in all cases it follows the start call.
			activity.overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
			activity.popupMenu.dismiss();// 消除PopuMenu
			break;
		default:
			break;
		}
	}
}
