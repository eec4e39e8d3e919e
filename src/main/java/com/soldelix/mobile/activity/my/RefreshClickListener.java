/*
 * Reload handler for MyCarPortActivity: with a network available it shows a loading dialog and
 * issues request 1001; otherwise it only shows the network-break string as a toast and makes no
 * request.
 */
package com.soldelix.mobile.activity.my;

import android.view.View;

import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.utils.NetworkUtils;

class RefreshClickListener implements View.OnClickListener {
	final MyCarPortActivity activity;

	RefreshClickListener(MyCarPortActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		if (NetworkUtils.isNetworkAvailable(activity.mContext)) {
			LoadingDialogUtils.show(activity.mContext);
			activity.request(1001);
		} else {
			TU.show(activity.mContext, activity.getString(R.string.network_break));
		}
	}
}
