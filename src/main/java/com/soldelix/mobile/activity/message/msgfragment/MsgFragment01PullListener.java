package com.soldelix.mobile.activity.message.msgfragment;

import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.LoadListener;

class MsgFragment01PullListener implements LoadListener {
	final MsgFragment01 fragment;

	MsgFragment01PullListener(MsgFragment01 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		// The request is sent before the network check, and networkError only chooses which
		// failure toast is shown.
		fragment.request(MsgFragment01.REQUEST_CONTACTS);
		boolean connected = NetworkUtils.isNetworkAvailable(fragment.context);
		if (connected) {
			fragment.networkError = false;
		} else {
			fragment.networkError = true;
		}
	}

	@Override
	public void onLoadMore() {

	}
}
