/*
 * Handles the head image popup. One button starts a background download of the selected image, and
 * the other closes the preview with result code 1.
 */
package com.soldelix.mobile.activity.soldelix;

import android.content.Intent;
import android.view.View;

import com.soldelix.mobile.R;

/** 头像操作点击事件 */
class PhotoOptionClickListener implements View.OnClickListener {

    final MyPhotoPreviewActivity activity;

    PhotoOptionClickListener(MyPhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_cam:
                // The download runs on its own thread, so the popup closes at once and the handler
                // reports success later.
                HeadImageDownloadThread headImage = new HeadImageDownloadThread(this);
                headImage.start();
                activity.popupMenu.dismiss();
                break;

            case R.id.choose_album:
                activity.popupMenu.dismiss();
                Intent backCar = new Intent();
                // Result code 1 goes back with an empty intent, so no data is returned to the
                // caller.
                activity.setResult(1, backCar);
                activity.finish();
                break;
        }
    }
}
