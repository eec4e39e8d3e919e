/*
 * Opens the detail screen of the tapped forum in the main activity's myForums list, passing its
 * fid as INTENT_STRING and applying the slide transition.
 */
package com.soldelix.mobile.activity.discovery;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldelix.mobile.R;
import com.soldelix.mobile.model.response.ForumItem;

class MainForumItemClickListener implements AdapterView.OnItemClickListener {

	private final DiscForumMainActivity activity;

	MainForumItemClickListener(DiscForumMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes myForums directly with no offset, so the list's adapter must show
		// myForums in the same order.
		ForumItem response = activity.myForums.get(position);
		String fid = response.getFid();
		Intent intent = new Intent(activity.mContext,
				DiscForumDetailActivity.class);
		intent.putExtra("INTENT_STRING", fid);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_left_out);
	}
}
