package com.soldelix.mobile.utils.fileDownUtils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file (a chat voice message) into a folder, under the last segment of its URL as
 * written (the callers record dir + that name). Run it on a thread: new Thread(downloader).start().
 */
public class FileDownloader implements Runnable {

	private static final String TAG = "FileDownloader";

	private final String url;
	private final File dir;

	/**
	 * The context is not kept.
	 */
	public FileDownloader(Context context, String url, File dir) {
		this.url = url;
		this.dir = dir;
	}

	@Override
	public void run() {
		String name = url.substring(url.lastIndexOf('/') + 1);
		// The folder is made if missing; on failure this only logs, and callers are not told.
		if (name.isEmpty() || (!dir.isDirectory() && !dir.mkdirs())) {
			Log.w(TAG, "cannot save " + url + " into " + dir);
			return;
		}
		File target = new File(dir, name);
		File part = new File(dir, name + ".part");
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(part);
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			// Whole file only: the name appears once the download is complete.
			if (!part.renameTo(target)) {
				throw new IOException("rename failed: " + target);
			}
		} catch (IOException e) {
			// Any failure removes the partial file, so the target name never holds a partial
			// download.
			part.delete();
			Log.w(TAG, "download failed: " + url, e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
