/*
 * Opens the detail screen of the tapped forum from the main activity's suggestForums list, passing
 * its fid as INTENT_STRING.
 */
package com.soldelix.mobile.activity.discovery;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldelix.mobile.model.response.ForumItem;

class MainForumListClickListener implements AdapterView.OnItemClickListener {

	private final DiscForumMainActivity activity;

	MainForumListClickListener(DiscForumMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position is used as it is, unlike the fragments' listeners, which subtract one; no
		// transition override follows the start call.
		ForumItem response = activity.suggestForums.get(position);
		String fid = response.getFid();
		Intent intent = new Intent(activity.mContext,
				DiscForumDetailActivity.class);
		intent.putExtra("INTENT_STRING", fid);
		activity.startActivity(intent);
	}
}
