/*
 * Handles the three buttons of the car photo popup on MyAddCarActivity: camera capture, album
 * pick, and a preview of the current licence image. Capture and pick start activities for result
 * with request codes 1 and 2, which is how the activity's result handler tells them apart. Both
 * close the popup whether or not storage is mounted.
 */
package com.soldelix.mobile.activity.my;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.soldelix.MyPhotoPreviewActivity;
import com.soldelix.mobile.model.bean.ImageItem;
import com.soldelix.mobile.utils.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class CarPhotoChooserListener implements View.OnClickListener {
	final MyAddCarActivity activity;

	CarPhotoChooserListener(MyAddCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.choose_cam:
			if (activity.isSdCardMounted){
		
				// The file name is the current time value plus .jpg, kept on the activity so the
				// result handler can find the file the camera wrote.
				activity.photoFileName = String.valueOf(DateUtils.currentTimeHms()) + ".jpg";
				String path = activity.getHeadDir();
				File file = new File(path, activity.photoFileName);
			
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// 指定文件路径
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
				// 开启拍照意图
				activity.startActivityForResult(intent, 1);

			} else {
				TU.show(activity.mContext, "SD卡不存在或者已损坏");
			}
			activity.photoPickPopup.dismiss();
			break;
		case R.id.choose_album:
			if (activity.isSdCardMounted){
				activity.getHeadDir();
				Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
				intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				activity.startActivityForResult(intentFromGallery, 2);

			} else {
				TU.show(activity.mContext, "SD卡不存在或者已损坏");
			}
			activity.photoPickPopup.dismiss();
			break;
		case R.id.choose_btn3:
			// The preview gets a one-item list holding licenceImgPath, handed over through a
			// static setter before the activity starts, with intent_photo set to "5".
			List<ImageItem> list = new ArrayList<ImageItem>();
			ImageItem item = new ImageItem();
			item.setImagePath(activity.licenceImgPath);
			list.add(item);
			Intent intent = new Intent(activity, MyPhotoPreviewActivity.class);
			intent.putExtra("intent_photo", "5");
			MyPhotoPreviewActivity.setSelectedImages(list);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		}
	}
}
