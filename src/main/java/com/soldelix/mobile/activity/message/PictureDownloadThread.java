package com.soldelix.mobile.activity.message;

import android.os.Environment;
import android.os.Message;

import com.soldelix.mobile.utils.DateUtils;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Saves the previewed image to external storage off the main thread. It names the file from
 * DateUtils.currentTimeHms, streams the HTTP body into /soldelix/photo/<name>.jpg under the
 * external storage directory and, on success, sends message 0 to the activity's saveHandler, which
 * shows the saved path.
 */
class PictureDownloadThread extends Thread{
	final PicturePreviewClickListener clickListener;
	PictureDownloadThread(PicturePreviewClickListener clickListener){
		this.clickListener=clickListener;
	}
	@Override
	public void run() {
		try {
			// The name is stored on the activity before downloading so the handler's toast shows
			// the same file name.
			clickListener.activity.savedFileName = DateUtils.currentTimeHms();
			HttpURLConnection conn = (HttpURLConnection) new URL(
					clickListener.activity.imageUrl).openConnection();
			// Six seconds applies to connecting only; no read timeout is set.
			conn.setConnectTimeout(6 * 1000);
			if (conn.getResponseCode() == 200) {
				PicturePreviewUI.copyStream(
						conn.getInputStream(),
						new File(Environment.getExternalStorageDirectory()
								.toString()
								+ "/soldelix/photo/"
								+ clickListener.activity.savedFileName
								+ ".jpg"));
				Message msg = new Message();
				msg.what = 0;
				clickListener.activity.saveHandler.sendMessage(msg);
			} else {
				// Any non-200 status is thrown and then caught below, so the user gets no message
				// for a failed save.
				throw new RuntimeException("请求url失败");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
