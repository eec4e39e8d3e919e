/*
 * Opens the timeline post creation screen from MyDynamicActivity with a right-in, left-out slide;
 * it is started without a request code, so no result comes back here.
 */
package com.soldelix.mobile.activity.my;

import android.content.Intent;
import android.view.View;

import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.discovery.MomentCreateTimelineActivity;

class OpenDynamicCreateListener implements View.OnClickListener {
	final MyDynamicActivity activity;

	OpenDynamicCreateListener(MyDynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		Intent newsintent = new Intent(activity.mContext, MomentCreateTimelineActivity.class);
		activity.startActivity(newsintent);
		activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}
}
