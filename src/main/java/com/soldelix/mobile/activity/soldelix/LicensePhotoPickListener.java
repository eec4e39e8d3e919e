/*
 * Handles the two buttons of the car photo popup. The camera button writes a timestamped jpg into
 * the head image directory, and the album button opens the gallery picker. The activity's photo
 * type chooses the request code, so the result handler can tell which photo and which source a
 * result belongs to. Either way the popup is dismissed.
 */
package com.soldelix.mobile.activity.soldelix;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.utils.BitmapUtils;
import com.soldelix.mobile.utils.DateUtils;

import java.io.File;

/**
 * 车照图片上传操作选择
 **/
class LicensePhotoPickListener implements View.OnClickListener {

    final MyLicensePhotoPreviewActivity activity;

    LicensePhotoPickListener(MyLicensePhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.choose_cam://拍照
                // Without mounted storage no intent is sent and a toast explains why.
                if (activity.sdCardMounted) {
                    // The file name and directory are stored on the activity so they outlive this
                    // click; the capture intent only carries the target uri.
                    activity.cameraFileName = DateUtils.currentTimeHms() + ".jpg";
                    activity.photoDir = BitmapUtils.getHeadImageDir();
                    LogUtils.d("info", "ImageName=====",
                        activity.cameraFileName);
                    File f = new File(activity.photoDir,
                        activity.cameraFileName);
                    Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                    Uri uri = Uri.fromFile(f);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    // Type "5" maps to request 1 and type "1" maps to request 3. Any other type
                    // launches nothing, though the popup still closes.
                    if (StringUtils.isEqual(activity.photoType, "5")) {
                        activity.startActivityForResult(intent, 1);
                    } else if (StringUtils.isEqual(activity.photoType, "1")) {
                        activity.startActivityForResult(intent, 3);
                    }
                } else {
                    TU.show(activity.mContext,
                        "SD卡不存在或者已损坏");
                }
                activity.photoPickPopup.dismiss();
                break;

            case R.id.choose_album://从相册选择
                if (activity.sdCardMounted) {
                    // photoDir is refreshed here as well, so it is current whichever source was
                    // chosen.
                    activity.photoDir = BitmapUtils.getHeadImageDir();
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                    // Gallery requests use 2 for type "5" and 4 for type "1", which keeps them
                    // apart from camera codes 1 and 3.
                    if (StringUtils.isEqual(activity.photoType, "5")) {
                        activity.startActivityForResult(intent, 2);
                    } else if (StringUtils.isEqual(activity.photoType, "1")) {
                        activity.startActivityForResult(intent, 4);
                    }
                } else {
                    TU.show(activity.mContext,
                        "SD卡不存在或者已损坏");
                }
                activity.photoPickPopup.dismiss();
                break;
        }
    }
}
