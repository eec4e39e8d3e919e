/*
 * Handles a tap on a moment row's like area. It records the tapped moment's id, like count and row
 * position on the shared MomentListAdapter, then may notify one owner screen chosen by the
 * adapter's momentType. The owner reads the recorded values back through the adapter's getters.
 */
package com.soldelix.mobile.adapter;

import android.view.View;

import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.model.bean.TimeLineListItem;

class LikeClickListener implements View.OnClickListener {
    final MomentListAdapter         adapter;
    private final TimeLineListItem item;
    private final int               position;

    LikeClickListener(MomentListAdapter adapter, TimeLineListItem item,
            int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The three setters run before any owner callback, so the owner sees this row's values
        // when onLikeClick() fires.
        adapter.setMomentId(item.getMid());
        // getLikeNum() must hold a decimal integer string; otherwise Integer.valueOf throws
        // NumberFormatException before any owner is notified.
        adapter.setLikeNum(Integer.valueOf(item.getLikeNum()));
        adapter.setPosition(position);

        // Only a row whose laud status is "0" notifies an owner; the adapter fields above are
        // updated either way. momentType "0" maps to fragment01, "1" to fragment02, "2" to
        // dynamicActivity and "3" to fragment0.
        if (StringUtils.isEqual(item.getLaudStatus(), "0")) {
            if (adapter.momentType.equals("0"))
                adapter.fragment01.onLikeClick();
            if (adapter.momentType.equals("1"))
                adapter.fragment02.onLikeClick();
            if (adapter.momentType.equals("2"))
                adapter.dynamicActivity.onLikeClick();
            if (adapter.momentType.equals("3"))
                adapter.fragment0.onLikeClick();
            adapter.momentType.equals("4");
        }
    }
}
