/*
 * Click handler for one row of DiscForumAcceptAdapter. It asks the adapter's activity to accept
 * the row's apply id at the captured position, but only if the item is not already marked
 * accepted.
 */
package com.soldelix.mobile.adapter;

import android.view.View;

import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.model.response.ForumItem;

class ForumAcceptClickListener implements View.OnClickListener {
    final DiscForumAcceptAdapter adapter;
    private final ForumItem forumItem;
    private final int position;

    ForumAcceptClickListener(DiscForumAcceptAdapter adapter, ForumItem forumItem, int position) {
        this.adapter = adapter;
        this.forumItem = forumItem;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // An isAccept of "1" means the item is already accepted and the click does nothing. Any
        // other value goes on to acceptItem.
        if (!StringUtils.isEqual(this.forumItem.getIsAccept(), "1")) {//未采纳才能判定采纳
            String applyId = this.forumItem.getApplyId();
            this.adapter.activity.acceptItem(applyId, position);
        }
    }
}
