package com.soldelix.mobile.adapter;

import android.view.View;

import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.model.response.ForumUserListResponse;

/**
 * Handles a click on the relationship button. Codes 0 and 2 follow the user (the activity's
 * removeMember sends the follow request), code 1 unfollows (acceptMember), and code 3 or any other
 * value does nothing.
 */
class ForumUserActionListener implements View.OnClickListener {
    private final ForumUserListResponse response;
    final ForumUserListAdapter adapter;

    ForumUserActionListener(final ForumUserListAdapter adapter, final ForumUserListResponse response) {
		this.adapter = adapter;
        this.response = response;
    }

    public void onClick(View view) {
		String userId = response.getUid();
		String relationship = response.getRelationship();
		if (StringUtils.isEqual(relationship, "0")){ 
			adapter.activity.removeMember(userId);
        } else if (StringUtils.isEqual(relationship, "1")){ 
        	adapter.activity.acceptMember(userId);
        } else if (StringUtils.isEqual(relationship, "2")){ 
        	adapter.activity.removeMember(userId);
        } else if(StringUtils.isEqual(relationship, "3")){ 
            
        }
	}
}
