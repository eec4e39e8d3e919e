/*
 * Opens MyPhotoPreviewActivity when a cell in a moment's image grid is tapped. The intent carries
 * only the mode flag "2" and the tapped index. The image list itself is handed over through the
 * activity's static setSelectedImages before startActivity is called.
 */
package com.soldelix.mobile.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldelix.mobile.activity.soldelix.MyPhotoPreviewActivity;

import java.util.List;

class PhotoItemClickListener2 implements AdapterView.OnItemClickListener {
    final MomentListAdapter adapter;
    private final List photos;

    PhotoItemClickListener2(MomentListAdapter adapter, List photos) {
        this.adapter = adapter;
        this.photos = photos;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Intent intent = new Intent(adapter.context, MyPhotoPreviewActivity.class);
        intent.putExtra("intent_photo", "2");
        intent.putExtra("position", position);
        MyPhotoPreviewActivity.setSelectedImages(photos);
        adapter.context.startActivity(intent);
    }
}
