/*
 * Handles pull-to-refresh for DiscForumMain01 by repeating the current tab's loads. It then
 * records in networkUnavailable whether a network is up, which onFailure uses for its message.
 * Load-more is empty because the fragment turns it off.
 */
package com.soldelix.mobile.activity.discovery.forummainment;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.LoadListener;

class DiscForumMain01RefreshListener implements LoadListener {

	final DiscForumMain01 owner;

	DiscForumMain01RefreshListener(DiscForumMain01 view) {
		owner = view;
	}

	@Override
	public void onRefresh() {

		// 3004, 3005 and 3001 are the owner's private suggestion, my-forums and forum-list request
		// ids. These calls skip the network check and loading dialog of the load methods.
		if (StringUtils.isEqual(owner.forumType, "4")) {
			// suggested forums
			owner.request(3004);
			SettingsPrefs prefs = SettingsPrefs.getInstance(owner.context);
			String isLogin = prefs.getString("LOGIN_STATE");
			if (StringUtils.isEqual(isLogin, "1")) {
				// forums of the logged-in user
				owner.request(3005);
			}
		} else {
			// forum list of the selected tab
			owner.request(3001);
		}
		if (NetworkUtils.isNetworkAvailable(owner.context)) {
			owner.networkUnavailable = false;
		} else {
			owner.networkUnavailable = true;
		}
	}

	@Override
	public void onLoadMore() {
	}

}
