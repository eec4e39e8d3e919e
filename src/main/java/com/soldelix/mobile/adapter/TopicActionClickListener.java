/*
 * Opens the detail activity's topic action dialog for one topic's tid. TopicListAdapter attaches
 * it to the status icon, and onClick dereferences the adapter's detailActivity.
 */
package com.soldelix.mobile.adapter;

import android.view.View;

import com.soldelix.mobile.model.bean.TopicItem;

class TopicActionClickListener implements View.OnClickListener {
    final TopicListAdapter adapter;
    private final TopicItem item;

    TopicActionClickListener(TopicListAdapter adapter, TopicItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
    	this.adapter.detailActivity.showTopicActionDialog(this.item.getTid());
    }
}
