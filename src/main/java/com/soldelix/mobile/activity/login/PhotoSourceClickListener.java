/*
 * Handles the head-photo popup on the registration-info screen. One button starts the camera,
 * which writes a JPEG named by the current time into the head directory. The other opens the
 * gallery image picker. Results come back to the activity's onActivityResult with request code 1
 * for the camera and 2 for the gallery. The popup is dismissed on both branches, even when no SD
 * card is mounted and only a toast is shown.
 */
package com.soldelix.mobile.activity.login;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.utils.DateUtils;

import java.io.File;

class PhotoSourceClickListener implements View.OnClickListener {
    final RegistInformationActivity activity;

    PhotoSourceClickListener(RegistInformationActivity registInformationActivity) {
        this.activity = registInformationActivity;
    }

    public void onClick(View v) {
        Intent localIntent;
        switch (v.getId()) {
            case R.id.choose_cam:
                if (this.activity.sdCardMounted) {
                    // The name is kept on the activity because the camera writes straight to this
                    // file and its result carries no path to it.
                    this.activity.cameraFileName = DateUtils.currentTimeHms() + ".jpg";
                    String headDir = this.activity.getHeadDir();
                    File file = new File(headDir, this.activity.cameraFileName);
                    localIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // "output" is the MediaStore.EXTRA_OUTPUT key, which tells the camera app
                    // where to store the full-size image.
                    localIntent.putExtra("output", Uri.fromFile(file));
                    this.activity.startActivityForResult(localIntent, 1);
                } else {
                    TU.show(this.activity.mContext, "SD卡不存在或者已损坏");
                }
                this.activity.headPopup.dismiss();
                return;
            case R.id.choose_album:
                if (this.activity.sdCardMounted) {
                    // On the gallery branch the returned directory path is not used.
                    this.activity.getHeadDir();
                    localIntent = new Intent(Intent.ACTION_PICK, null);
                    localIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    this.activity.startActivityForResult(localIntent, 2);
                } else {
                    TU.show(this.activity.mContext, "SD卡不存在或者已损坏");
                }
                this.activity.headPopup.dismiss();
                return;
            default:
                return;
        }
    }
}
