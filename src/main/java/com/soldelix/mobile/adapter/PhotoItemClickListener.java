/*
 * Opens the photo preview at the tapped grid cell, handing over the topic's preview image list
 * through a static setter.
 */
package com.soldelix.mobile.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldelix.mobile.activity.soldelix.MyPhotoPreviewActivity;

import java.util.List;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {
	final TopicAdapter adapter;
	private final List photos;

	PhotoItemClickListener(TopicAdapter adapter,List list) {
		this.adapter=adapter;
		photos=list;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		Intent intent=new Intent(adapter.context,MyPhotoPreviewActivity.class);
		// The preview screen receives the mode flag "2" and the tapped index.
		intent.putExtra("intent_photo","2");
		intent.putExtra("position", position);
		// The list is stored statically before the activity starts, so the preview can read it
		// when it opens.
		MyPhotoPreviewActivity.setSelectedImages(photos);
		adapter.context.startActivity(intent);
		
	}

}
