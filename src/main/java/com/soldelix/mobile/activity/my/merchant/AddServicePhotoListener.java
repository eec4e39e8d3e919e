/*
 * Reacts to the two buttons of the add-service picture popup. The camera button has a capture app
 * write a time-named JPEG into the activity's image directory. The album button opens the system
 * picker for any image type. Results return to the activity with request code 1 for the camera and
 * 2 for the album.
 */
package com.soldelix.mobile.activity.my.merchant;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;

import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.utils.DateUtils;
import com.soldelix.mobile.utils.ScreenUtils;

import java.io.File;

class AddServicePhotoListener implements OnClickListener {
	final MyMrechantAddServiceActivity activity;

	AddServicePhotoListener(MyMrechantAddServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.choose_cam: // 拍照
			if (!ScreenUtils.isSdCardAvailable()) {
				TU.show(activity.mContext, "SD卡不存在或者已损坏");
			} else {
				// Stored on the activity rather than in a local, so the name is still there after
				// this listener returns.
				activity.photoFileName = DateUtils.currentTimeHms() + ".jpg";
				String img_path = activity.getHeadImageDir();
				File imgFile = new File(img_path, activity.photoFileName);
				Intent camIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				camIntent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(imgFile));
				activity.startActivityForResult(camIntent, 1);
			}
			// Runs whether or not the SD card check passed, so the popup closes even when only the
			// error toast is shown.
			activity.pictureSelectPopup.dismiss();
			break;
		case R.id.choose_album: // 从相册选择
			if (!ScreenUtils.isSdCardAvailable()) {
				TU.show(activity.mContext, "SD卡不存在或者已损坏");
			} else {
				activity.getHeadImageDir();
				Intent albumIntent = new Intent(Intent.ACTION_PICK, null);
				albumIntent.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				activity.startActivityForResult(albumIntent, 2);
			}
			activity.pictureSelectPopup.dismiss();
			break;
		}
	}
}
