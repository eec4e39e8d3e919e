/*
 * Opens the detail screen for a tapped row of the owning activity's forum list, passing that
 * forum's fid under the "INTENT_STRING" extra. Taps do nothing while the list is null or empty.
 */
package com.soldelix.mobile.activity.discovery;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/*************************************************************************
 * 功能：ListView点击类
 ************************************************************************/
class DiscForumMoreDetailClickListener implements AdapterView.OnItemClickListener {
	final DiscForumMoreActivity activity;

	DiscForumMoreDetailClickListener(DiscForumMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.forumItems != null && activity.forumItems.size() > 0) {
			// Positions are offset by one: position 1 reads forumItems.get(0) and position 3 reads
			// get(2).
			String fid = activity.forumItems.get((position - 1)).getFid();
			Intent intent = new Intent(activity.mContext, DiscForumDetailActivity.class);
			intent.putExtra("INTENT_STRING", fid);
			activity.startActivity(intent);
		}
	}
}
