/*
 * Opens the tapped member's personal homepage. The row's response is captured when the row is
 * bound, so the tap uses that member's user code.
 */
package com.soldelix.mobile.adapter;

import android.content.Intent;
import android.view.View;

import com.soldelix.mobile.activity.discovery.MomentPersonalHomepageActivity;
import com.soldelix.mobile.model.response.ForumUserListResponse;

class ForumUserAvatarListener implements View.OnClickListener {
    private final ForumUserListResponse response;
    final ForumUserListAdapter adapter;

    ForumUserAvatarListener(final ForumUserListAdapter adapter, final ForumUserListResponse response) {    
		this.adapter = adapter;
        this.response = response;
    }

    public void onClick(View view) {
		String userCode = response.getUserCode();
		Intent intent = new Intent(adapter.activity ,MomentPersonalHomepageActivity.class);
		// The homepage screen is given the member under the "userCode" key, and the intent is
		// started from the adapter's activity.
		intent.putExtra("userCode", userCode);
		adapter.activity.startActivity(intent);
	}
}
