/*
 * Handles the two buttons of the owning activity's photo popup. The camera button starts a capture
 * that writes a JPEG, named from the current time, into the activity's head directory. The album
 * button opens the gallery image picker. Both need an available SD card, show an error toast
 * without one, and close the popup either way; request codes 1 and 2 tell the two results apart.
 */
package com.soldelix.mobile.activity.discovery;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.utils.ScreenUtils;
import com.soldelix.mobile.utils.DateUtils;

import java.io.File;

/***********************************
 * 拍照：功能类
 ***********************************/
class DiscCreateFormuChoiceListener implements View.OnClickListener {
	final DiscCreateFormuActivity activity;

	DiscCreateFormuChoiceListener(DiscCreateFormuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.choose_cam:
			if (ScreenUtils.isSdCardAvailable()) {
				// The file name is kept on the activity so it is still known after the camera
				// returns; because EXTRA_OUTPUT is set, the camera saves the full image to this
				// file.
				activity.cameraFileName = DateUtils.currentTimeHms() + ".jpg";
				String storePath = activity.getHeadDirPath();
				File file = new File(storePath, activity.cameraFileName);
				Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

				openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));

				activity.startActivityForResult(openCameraIntent, 1);
			} else {
				TU.show(activity.mContext, "SD卡不存在或者已损坏");
			}

			// Runs whether or not the SD card check passed.
			activity.photoPopup.dismiss();
			break;
		case R.id.choose_album:
			if (ScreenUtils.isSdCardAvailable()) {
				// The returned path is not used in this branch.
				activity.getHeadDirPath();
				Intent local = new Intent(Intent.ACTION_PICK, null);
				local.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				activity.startActivityForResult(local, 2);
			} else {
				TU.show(activity.mContext, "SD卡不存在或者已损坏");
			}
			activity.photoPopup.dismiss();
			break;
		default:
			break;
		}
	}
}
