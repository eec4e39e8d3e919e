/*
 * Opens the author's personal homepage when the user name in a topic row is tapped, sending the
 * author's userCode as the "userCode" extra. As with the avatar listener, sourceType picks the
 * host that starts it: 0 uses detailActivity, 1 uses mainActivity, and anything else uses the
 * plain context.
 */
package com.soldelix.mobile.adapter;

import android.content.Intent;
import android.view.View;

import com.soldelix.mobile.activity.discovery.MomentPersonalHomepageActivity;
import com.soldelix.mobile.model.bean.TopicItem;

class TopicNameClickListener implements View.OnClickListener {
    final TopicListAdapter adapter;
    private final TopicItem item;

    TopicNameClickListener(TopicListAdapter adapter, TopicItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The code is read at tap time from the item captured when the row was bound.
        String userCode = this.item.getUserCode();
        if (this.adapter.sourceType == 0) {
            Intent intent = new Intent(this.adapter.detailActivity, MomentPersonalHomepageActivity.class);
            intent.putExtra("userCode", userCode);
            this.adapter.detailActivity.startActivity(intent);
        } else if(this.adapter.sourceType ==1) {
        	Intent intent = new Intent(this.adapter.mainActivity, MomentPersonalHomepageActivity.class);
            intent.putExtra("userCode", userCode);
            this.adapter.mainActivity.startActivity(intent);
        }else{
            Intent intent = new Intent(this.adapter.context, MomentPersonalHomepageActivity.class);
            intent.putExtra("userCode", userCode);
            this.adapter.context.startActivity(intent);
        }
    }
}
