/*
 * Opens DiscForumMainActivity1 from the main activity when the "more topics" link under the last
 * row is tapped. It passes the extra "flag" set to "1" and plays a slide-in transition.
 */
package com.soldelix.mobile.adapter;

import android.content.Intent;
import android.view.View;

import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.discovery.DiscForumMainActivity1;

class TopicMoreClickListener implements View.OnClickListener {

    final TopicListAdapter adapter;

    TopicMoreClickListener(TopicListAdapter adapter) {
		this.adapter = adapter;
	}

    @Override
    public void onClick(View view) {
        // Requires mainActivity, which is set only by the SoldeLixMainActivity constructor.
        Intent intent = new Intent(this.adapter.mainActivity, DiscForumMainActivity1.class);
        intent.putExtra("flag", "1");
        this.adapter.mainActivity.startActivity(intent);
        // The transition is applied right after startActivity, so it animates that launch.
        this.adapter.mainActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
}
