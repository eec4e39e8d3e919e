/*
 * Handles the add-shop screen's photo popup in the same camera-or-album way. The camera path
 * writes a time-named JPEG into the activity's getHeadDir() folder, and the album path opens the
 * image picker. Results come back under request codes 1 and 2.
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

class AddShopPhotoListener implements OnClickListener {
	final MyMrechantAddShopActivity activity;

	AddShopPhotoListener(MyMrechantAddShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.choose_cam: // 拍照
			if (!ScreenUtils.isSdCardAvailable()) {// 判断SD卡是否存在
				TU.show(activity.mContext, "SD卡不存在或者已损坏");
			} else {
				// Kept in an activity field, so the name outlives this click handler.
				activity.photoFileName = DateUtils.currentTimeHms() + ".jpg";
				String imgPath = activity.getHeadDir();
				File imgFile = new File(imgPath, activity.photoFileName);
				Intent camIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// EXTRA_OUTPUT makes the capture app save the full image at imgFile.
				camIntent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(imgFile));
				activity.startActivityForResult(camIntent, 1);
			}
			// Dismissed after both the success path and the toast path.
			activity.photoPopup.dismiss();
			break;
		case R.id.choose_album: // 从相册选择
			if (!ScreenUtils.isSdCardAvailable()) {
				TU.show(activity.mContext, "SD卡不存在或者已损坏");
			} else {
				activity.getHeadDir();
				Intent albumIntent = new Intent(Intent.ACTION_PICK, null);
				albumIntent.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				activity.startActivityForResult(albumIntent, 2);
			}
			activity.photoPopup.dismiss();
			break;
		}
	}
}
