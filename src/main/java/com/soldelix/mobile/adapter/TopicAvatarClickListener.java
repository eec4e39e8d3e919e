/*
 * Opens the personal homepage of a topic's author when the avatar is tapped, passing the author's
 * userCode as the "userCode" extra. The adapter's sourceType chooses which host starts the
 * activity: 0 uses detailActivity, 1 uses mainActivity, and any other value uses the plain
 * context.
 */
package com.soldelix.mobile.adapter;

import android.content.Intent;
import android.view.View;

import com.soldelix.core.utils.LogUtils;
import com.soldelix.mobile.activity.discovery.MomentPersonalHomepageActivity;
import com.soldelix.mobile.model.bean.TopicItem;

class TopicAvatarClickListener implements View.OnClickListener {
    final TopicListAdapter adapter;
    private final TopicItem item;

    TopicAvatarClickListener(TopicListAdapter adapter, TopicItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        String userCode = this.item.getUserCode();
        // The code is logged under the tag "info" before navigating; string concatenation also
        // prints a null value.
        LogUtils.debug("info", " userCode = " + userCode);
        // Each branch uses the host field that the matching TopicListAdapter constructor sets, so
        // sourceType has to agree with the constructor that was called.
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
