/*
 * Handles the album and camera buttons of the forum introduction photo popup. Each choice first
 * checks the SD card and shows a toast instead when it is unavailable. Album picking uses request
 * code 2 and camera capture uses request code 1, so the activity's result handling can tell them
 * apart. The popup is dismissed on every path through either handled button.
 */
package com.soldelix.mobile.activity.discovery;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.utils.DateUtils;
import com.soldelix.mobile.utils.ScreenUtils;

import java.io.File;

class ForumIntroducePhotoClickListener implements android.view.View.OnClickListener
{
	ForumIntroducePhotoClickListener(DiscForumIntroduceActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.choose_album:
			if (ScreenUtils.isSdCardAvailable())
			{
				activity.getHeadDirectory();
				Intent intent = new Intent("android.intent.action.PICK", null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				activity.startActivityForResult(intent, 2);
			} else
			{
				TU.show(activity.mContext, "SD\u5361\u4E0D\u5B58\u5728\u6216\u8005\u5DF2\u635F\u574F");
			}
			activity.actionPopup.dismiss();
			break;

		case R.id.choose_cam:
			if (ScreenUtils.isSdCardAvailable())
			{
				// The file name is the current time from DateUtils.currentTimeHms plus .jpg, kept
				// in cameraFileName. The output extra tells the camera to write the image to that
				// file inside the head directory.
				activity.cameraFileName = (new StringBuilder(String.valueOf(DateUtils.currentTimeHms()))).append(".jpg").toString();
				String dir = activity.getHeadDirectory();
				File file = new File(dir, activity.cameraFileName);
				Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
				cameraIntent.putExtra("output", Uri.fromFile(file));
				activity.startActivityForResult(cameraIntent, 1);
			} else
			{
				TU.show(activity.mContext, "SD\u5361\u4E0D\u5B58\u5728\u6216\u8005\u5DF2\u635F\u574F");
			}
			activity.actionPopup.dismiss();
			break;
		}
	}

	final DiscForumIntroduceActivity activity;
}
