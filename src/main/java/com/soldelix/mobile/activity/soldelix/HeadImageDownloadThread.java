/*
 * Worker thread that treats the first selected image's path as a URL and downloads it. The
 * response body is copied into a timestamped jpg under soldelix/head on external storage, and
 * what=0 is then posted to the preview activity's handler, which shows the save toast.
 */
package com.soldelix.mobile.activity.soldelix;

import android.os.Environment;
import android.os.Message;

import com.soldelix.mobile.utils.DateUtils;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class HeadImageDownloadThread extends Thread {

    final PhotoOptionClickListener owner;

    HeadImageDownloadThread(PhotoOptionClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            String path = MyPhotoPreviewActivity.selectedImages.get(0).getImagePath();
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // A six-second connect timeout; the read timeout is left at its default.
            conn.setConnectTimeout(6 * 1000);
            if (conn.getResponseCode() == 200) {
                InputStream inputStream = conn.getInputStream();
                // The file name comes from the current time, so each download writes a new file
                // instead of overwriting one.
                File file = new File(Environment.getExternalStorageDirectory().toString() + "/soldelix/head/" + DateUtils.currentTimeHms() + ".jpg");
                MyPhotoPreviewActivity.copyStream(inputStream, file);
                Message msg = new Message();
                msg.what = 0;
                owner.activity.handler.sendMessage(msg);
            } else {
                // Any status other than 200 becomes an exception and lands in the catch below.
                // Failures are only printed, and no message is posted.
                throw new RuntimeException("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
