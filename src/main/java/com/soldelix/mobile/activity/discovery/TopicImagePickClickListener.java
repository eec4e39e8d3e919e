/*
 * Handles the album and camera buttons of the topic editor's picture menu. Both depend on the
 * activity's sdCardMounted flag and show a toast when it is false. Album picking uses request code
 * 2 and camera capture uses request code 1. The menu closes on every path.
 */
package com.soldelix.mobile.activity.discovery;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.utils.BitmapUtils;
import com.soldelix.mobile.utils.DateUtils;

import java.io.File;

class TopicImagePickClickListener implements android.view.View.OnClickListener
{
	TopicImagePickClickListener(DiscCreateTopicActivity1 activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.choose_album:
			if (activity.sdCardMounted)
			{
				Intent intent = new Intent("android.intent.action.PICK", null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				activity.startActivityForResult(intent, 2);
			} else
			{
				TU.show(activity.mContext, "SD\u5361\u4E0D\u5B58\u5728\u6216\u8005\u5DF2\u635F\u574F");
			}
			activity.pictureMenu.dismiss();
			break;

		case R.id.choose_cam:
			if (activity.sdCardMounted)
			{
				// Before capture starts, the camera file name (current time plus .jpg) is stored
				// in draftContent and its full path in imagePath. The output extra tells the
				// camera to write to that file.
				activity.draftContent = (new StringBuilder(String.valueOf(DateUtils.currentTimeHms()))).append(".jpg").toString();
				String dir = BitmapUtils.getHeadImageDir();
				File file = new File(dir, activity.draftContent);
				activity.imagePath = file.getPath();
				Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
				cameraIntent.putExtra("output", Uri.fromFile(file));
				activity.startActivityForResult(cameraIntent, 1);
			} else
			{
				TU.show(activity.mContext, "SD\u5361\u4E0D\u5B58\u5728\u6216\u8005\u5DF2\u635F\u574F");
			}
			activity.pictureMenu.dismiss();
			break;
		}
	}

	final DiscCreateTopicActivity1 activity;
}
