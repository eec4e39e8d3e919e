/*
 * Opens the photo preview screen at the tapped grid position, with "2" under intent_photo. If the
 * adapter's context is null, no screen opens.
 */
package com.soldelix.mobile.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldelix.mobile.activity.soldelix.MyPhotoPreviewActivity;

import java.util.List;

class TopicPhotoItemClickListener implements AdapterView.OnItemClickListener {
    private final List photos;
    final DiscTopicMyAdapter adapter;

    TopicPhotoItemClickListener(final DiscTopicMyAdapter adapter, final List photos) {   
		this.adapter = adapter;
        this.photos = photos;
    }

    public void onItemClick(AdapterView<?> vp, View view, int position, long id) {
		if (null != adapter.context) {
			Intent intent = new Intent(adapter.context, MyPhotoPreviewActivity.class);
			intent.putExtra("intent_photo", "2");
			intent.putExtra("position", position);
			// The photos go through a static setter, so the preview reads whichever list was set
			// last; setting it before startActivity puts it in place in time.
			MyPhotoPreviewActivity.setSelectedImages(photos);
			adapter.context.startActivity(intent);
		}
	}
}
