/*
 * Opens the preview screen for a moment's photo grid. It passes mode "2" as intent_photo along
 * with the tapped position, hands the whole photo list over through
 * MyPhotoPreviewActivity.setSelectedImages and starts the preview with a slide transition,
 * expecting no result.
 */
package com.soldelix.mobile.activity.discovery;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.soldelix.MyPhotoPreviewActivity;

import java.util.List;

class MomentDetailsPhotoClickListener implements AdapterView.OnItemClickListener {

    final MomentDetailsActivity activity;
    private final List photos;

    MomentDetailsPhotoClickListener(MomentDetailsActivity activity, List photos) {
        this.activity = activity;
        this.photos = photos;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        final Intent intent = new Intent(activity.mContext, MyPhotoPreviewActivity.class);
        intent.putExtra("intent_photo", "2");
        intent.putExtra("position", position);
        // The list is set before startActivity, so it is in place when the preview launches.
        MyPhotoPreviewActivity.setSelectedImages(photos);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_right_in,
                R.anim.slide_left_out);
    }
}
