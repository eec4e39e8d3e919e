/*
 * Opens MomentPersonalHomepageActivity for the moment's author when the avatar is tapped, passing
 * the author's userCode as an extra. Items with momentTag "0" are ignored, matching the anonymous
 * rendering in MomentListAdapter. momentTag must not be null, since equals is called on it.
 */
package com.soldelix.mobile.adapter;

import android.content.Intent;
import android.view.View;

import com.soldelix.mobile.activity.discovery.MomentPersonalHomepageActivity;
import com.soldelix.mobile.model.bean.TimeLineListItem;

class UserPhotoClickListener implements View.OnClickListener {
    final MomentListAdapter         adapter;
    private final TimeLineListItem item;

    UserPhotoClickListener(MomentListAdapter adapter, TimeLineListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (!item.getMomentTag().equals("0")) {
            String userCode = item.getUserCode();

            Intent intent = new Intent(adapter.context,
                    MomentPersonalHomepageActivity.class);
            intent.putExtra("userCode", userCode);
            adapter.context.startActivity(intent);
        }
    }
}
