/*
 * Opens the detail screen of a suggested forum on tap and passes the forum id under the
 * "INTENT_STRING" key. It starts from the adapter's context, which must be set by then.
 */
package com.soldelix.mobile.adapter;

import android.content.Intent;
import android.view.View;

import com.soldelix.mobile.activity.discovery.DiscForumDetailActivity;
import com.soldelix.mobile.model.response.ForumItem;

class SuggestForumMainDetailListener implements View.OnClickListener {
    private final ForumItem item;
    final DiscSuggestFormuMainAdapter adapter;

    SuggestForumMainDetailListener(final DiscSuggestFormuMainAdapter adapter, final ForumItem item) {    
		this.adapter = adapter;
        this.item = item;
    }

    public void onClick(View view) {
		String fid = item.getFid();
		Intent intent = new Intent(adapter.context, DiscForumDetailActivity.class);
		intent.putExtra("INTENT_STRING", fid);
		adapter.context.startActivity(intent);
	}
}
