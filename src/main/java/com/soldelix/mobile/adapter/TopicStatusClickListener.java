/*
 * Opens the detail activity's approve dialog for one topic's tid. TopicListAdapter attaches it to
 * the status text only when reviewFlag is "1".
 */
package com.soldelix.mobile.adapter;

import android.view.View;

import com.soldelix.mobile.model.bean.TopicItem;

class TopicStatusClickListener implements View.OnClickListener {
    final TopicListAdapter adapter;
    private final TopicItem item;

    TopicStatusClickListener(TopicListAdapter adapter, TopicItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
    	this.adapter.detailActivity.showApproveDialog(this.item.getTid());
    }
}
