/*
 * Applies to join a suggested forum when tapped, but only while the item's forum flag is "0". Any
 * other flag, including null, makes the tap do nothing.
 */
package com.soldelix.mobile.adapter;

import android.view.View;

import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.model.response.ForumItem;

class SuggestForumClickListener implements View.OnClickListener {
    private final ForumItem item;
    final DiscSuggestFormuAdapter adapter;

    SuggestForumClickListener(final DiscSuggestFormuAdapter adapter, final ForumItem item) {    
		this.adapter = adapter;
        this.item = item;
    }

    public void onClick(View view) {
		String forumFlag = item.getForumFlag();
		String fid = item.getFid();
    	if (StringUtils.isEqual(forumFlag, "0")){ 
    		// The second argument is sent as an empty string.
    		adapter.activity.setForumApply(fid, "");
    	}
	}
}
