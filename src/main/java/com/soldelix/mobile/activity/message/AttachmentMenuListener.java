/*
 * Handles taps on the compose screen's attachment grid. It first hides the face panel, the grid
 * and the soft keyboard. Then it starts the image picker, the camera or the position chooser, with
 * request codes 2, 3 and 4 so the results can be told apart. For the camera it writes the
 * generated file name into activity.photoName before launching.
 */
package com.soldelix.mobile.activity.message;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import com.soldelix.mobile.utils.DateUtils;
import com.soldelix.mobile.utils.ScreenUtils;

import java.io.File;

/**
 * 附件菜单：相册、拍照、位置
 */
class AttachmentMenuListener implements AdapterView.OnItemClickListener {
	final MsgAddActivity activity;

	AttachmentMenuListener(MsgAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (!ScreenUtils.isFastClick()) {
			activity.facePanel.setVisibility(View.GONE);
			activity.moreGrid.setVisibility(View.GONE);
			ScreenUtils.hideSoftInput(activity);
			switch (position) {
			case 0:
				Intent intentOne = new Intent(Intent.ACTION_PICK, null);
				intentOne.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				activity.startActivityForResult(intentOne, 2);
				break;
			case 1:
				File tempPath = new File(Environment
						.getExternalStorageDirectory() + "/soldelix/photo/");
				// The photo directory is created first, so the capture target's parent directory
				// exists when the camera writes to it.
				if (!tempPath.exists()) {
					tempPath.mkdirs();
				}
				Intent intentPickAdagar = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				intentPickAdagar.putExtra("output", Uri.fromFile(tempPath));
				// The name comes from the current time plus ".jpg" and is stored on the activity,
				// because the intent carries only the file URI.
				activity.photoName = DateUtils.currentTimeHms() + ".jpg";
				Uri cameraUri = Uri.fromFile(new File(tempPath, activity.photoName)); // 存储
				intentPickAdagar.putExtra(MediaStore.Images.ImageColumns.ORIENTATION, 0);
				// MediaStore.EXTRA_OUTPUT is the key "output", so this replaces the directory URI
				// put a few lines above with the file URI; it has to come after that call.
				intentPickAdagar.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
				activity.startActivityForResult(intentPickAdagar, 3);
				break;
			case 2:
				Intent intent = new Intent(MsgAddActivity.instance, ChoiceMyPosition.class);
				activity.startActivityForResult(intent, 4);
				break;
			default:
				break;
			}
		}
	}
}
