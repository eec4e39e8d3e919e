/*
 * On each broadcast it receives, reloads both forum lists of the main activity and switches the
 * title bar to its logged-in or logged-out look.
 */
package com.soldelix.mobile.activity.discovery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.StringUtils;

class MainLoginStateReceiver extends BroadcastReceiver {

	private final DiscForumMainActivity activity;

	MainLoginStateReceiver(DiscForumMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String login_state = SettingsPrefs.getInstance(activity.mContext)
				.getString("LOGIN_STATE");
		// Both lists reload whatever the login state is, so logging out refreshes them too.
		activity.requestMyForums();
		activity.requestSuggestForums();
		// A LOGIN_STATE of "1" shows the right-hand control and hides the login text; any other
		// value does the reverse.
		if (StringUtils.isEqual(login_state, "1")) {
			activity.setRightVisibility(View.VISIBLE);
			activity.tvLogin.setVisibility(View.GONE);
		} else {
			activity.setRightVisibility(View.GONE);
			activity.tvLogin.setVisibility(View.VISIBLE);
		}
	}
}
