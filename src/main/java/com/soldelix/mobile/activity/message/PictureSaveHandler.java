/*
 * Runs on the thread the preview activity was built on and, for message 0 from
 * PictureDownloadThread, shows a toast with the saved file's full path followed by "saved
 * successfully"; other message codes are ignored.
 */
package com.soldelix.mobile.activity.message;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.soldelix.core.utils.TU;

class PictureSaveHandler extends Handler {
	final PicturePreviewUI activity;
	PictureSaveHandler(PicturePreviewUI activity){
		this.activity=activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 0:
			// Rebuilds the path from the same parts the download thread used, so a name of 120530
			// shows .../soldelix/photo/120530.jpg.
			TU.show(activity.mContext, Environment.getExternalStorageDirectory()
						.toString()
						+ "/soldelix/photo/"
						+ activity.savedFileName
						+ ".jpg" + "图片保存成功");
			break;
		}
	}
}
