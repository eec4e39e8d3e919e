/*
 * Opens the photo preview at the tapped image of a topic's picture grid. The row index and the
 * list of image paths are captured when the row is bound, while the image index comes from the
 * grid click.
 */
package com.soldelix.mobile.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldelix.mobile.activity.soldelix.MyPhotoPreviewActivity;

import java.util.List;

class TopicImageClickListener implements AdapterView.OnItemClickListener {

    final TopicListAdapter adapter;
    private final int position;
    private final List imageUrls;

    TopicImageClickListener(TopicListAdapter adapter, int position, List imageUrls) {
        this.adapter = adapter;
        this.position = position;
        this.imageUrls = imageUrls;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.topics.get(this.position).getImageList();
        // Nothing happens unless the adapter was built with a DiscForumDetailActivity.
        if (adapter.detailActivity != null) {
            Intent intent = new Intent(adapter.detailActivity, MyPhotoPreviewActivity.class);
            intent.putExtra("intent_photo", "2");
            intent.putExtra("position", position);
            // The paths are handed over through a static call on the preview activity before it
            // starts, not inside the Intent.
            MyPhotoPreviewActivity.setSelectedImages(imageUrls);
            adapter.detailActivity.startActivity(intent);
        }
    }
}
