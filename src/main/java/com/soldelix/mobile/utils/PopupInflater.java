/*
 * Shows a non-dismissable-by-outside-touch update dialog, downloads an APK on a background thread
 * and opens the system installer when it is complete. showDownloadPopup builds the dialog and a
 * Download task, wires the dialog's cancel to the task's volatile cancelled flag, and starts the
 * thread. The task reports each stage to the caller's handler, updates the progress bar on the UI
 * thread, writes to a ".part" file and renames it only after a full download. Every end path goes
 * through finish, except success, which dismisses the dialog and starts install.
 */
package com.soldelix.mobile.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.mobile.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * 版本更新下载框 / The update download dialog: downloads the APK, shows progress, then opens the
 * installer. Messages to the caller's handler (what): 0 cancelled, 1 the package could not be
 * fetched, 2 download failed, 3 started, 4 progress (arg1 = percent, obj = downloaded size like
 * "1.25M"). The total size ("12.30M") is saved in setting "totalConttent" before 3.
 */
public class PopupInflater {

	private static final String TAG = "PopupInflater";
	private static final int MSG_CANCELLED = 0;
	private static final int MSG_FETCH_FAILED = 1;
	private static final int MSG_DOWNLOAD_FAILED = 2;
	private static final int MSG_STARTED = 3;
	private static final int MSG_PROGRESS = 4;

	private PopupInflater() {
	}

	/** Shows the dialog and starts the download; returns the dialog's view (tv_Progress01/02). */
	public static View showDownloadPopup(Activity activity, String apkUrl, Handler handler,
			String versionName) {
		View view = View.inflate(activity, R.layout.layout_dialog_update, null);
		ProgressBar bar = (ProgressBar) view.findViewById(R.id.progressBar);
		Dialog dialog = new Dialog(activity, R.style.CustomDialog);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);

		// getExternalFilesDir returns null when external storage is unavailable, so the app's
		// cache directory is the fallback.
		File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		if (dir == null) {
			dir = activity.getCacheDir();
		}
		// A null or empty version gives the file "soldelix_update.apk"; "2.1" gives
		// "soldelix_2.1.apk".
		String name = versionName == null || versionName.isEmpty() ? "update" : versionName;
		final Download download = new Download(activity, apkUrl, new File(dir, "soldelix_" + name + ".apk"),
				handler, dialog, bar);
		// Cancelling only raises the flag; the download thread notices it before its next read and
		// cleans up itself.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				download.cancelled = true;
			}
		});
		dialog.show();
		new Thread(download, "apk-download").start();
		return view;
	}

	/** The download, on its own thread; the bar and the dialog are touched on the UI thread. */
	private static final class Download implements Runnable {
		final Activity activity;
		final String url;
		final File apk;
		final Handler handler;
		final Dialog dialog;
		final ProgressBar bar;
		/**
		 * Written on the UI thread by the cancel listener and read on the download thread, hence
		 * volatile.
		 */
		volatile boolean cancelled;

		Download(Activity activity, String url, File apk, Handler handler, Dialog dialog, ProgressBar bar) {
			this.activity = activity;
			this.url = url;
			this.apk = apk;
			this.handler = handler;
			this.dialog = dialog;
			this.bar = bar;
		}

		@Override
		public void run() {
			HttpURLConnection conn = null;
			long total;
			InputStream in;
			try {
				conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(15000);
				conn.setReadTimeout(30000);
				// Any status other than 200 is turned into an IOException so the catch below
				// reports message 1.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					throw new IOException("HTTP " + conn.getResponseCode());
				}
				// getContentLength gives -1 when the server sends no length; then progress stays
				// at 0% and the short-download check is skipped.
				total = conn.getContentLength();
				in = conn.getInputStream();
			} catch (Exception e) { // bad or empty URL too
				Log.w(TAG, "cannot fetch " + url, e);
				finish(cancelled ? MSG_CANCELLED : MSG_FETCH_FAILED, conn);
				return;
			}
			// An unknown length stores an empty string.
			SettingsPrefs.getInstance(activity).setString("totalConttent", total > 0 ? megabytes(total) : "");
			send(MSG_STARTED, 0, null);

			// The APK name appears only after a complete download; a half file stays under ".part"
			// and is deleted on failure or cancel.
			File part = new File(apk.getPath() + ".part");
			try {
				apk.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(part);
				long done = 0;
				int lastPercent = -1;
				try {
					byte[] buf = new byte[8192];
					int n;
					// cancelled is checked before each read, so a cancel stops the loop after at
					// most one more 8 KB chunk.
					while (!cancelled && (n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
						done += n;
						// Example: total 2,000,000 and done 20,000 give 1; messages and bar
						// updates go out only when the whole percent changes, at most about 101
						// times.
						int percent = total > 0 ? (int) (done * 100 / total) : 0;
						if (percent != lastPercent) {
							lastPercent = percent;
							send(MSG_PROGRESS, percent, megabytes(done));
							setBar(percent);
						}
					}
				} finally {
					out.close();
					in.close();
				}
				// A cancelled download deletes its partial file and reports 0.
				if (cancelled) {
					part.delete();
					finish(MSG_CANCELLED, conn);
					return;
				}
				if (total > 0 && done != total) {
					throw new IOException("short download: " + done + "/" + total);
				}
				if (!part.renameTo(apk)) {
					throw new IOException("rename failed: " + apk);
				}
			} catch (IOException e) {
				Log.w(TAG, "download failed: " + url, e);
				part.delete();
				finish(cancelled ? MSG_CANCELLED : MSG_DOWNLOAD_FAILED, conn);
				return;
			}
			conn.disconnect();
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					dialog.dismiss();
					install();
				}
			});
		}

		private void install() {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				activity.startActivity(intent);
			} catch (RuntimeException e) {
				Log.w(TAG, "no installer for " + apk, e);
			}
		}

		/** Reports the end (what), closes the connection and the dialog. */
		private void finish(int what, HttpURLConnection conn) {
			if (conn != null) {
				conn.disconnect();
			}
			send(what, 0, null);
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (dialog.isShowing()) {
						try {
							dialog.dismiss();
						} catch (RuntimeException e) {
							// the activity's window is already gone
						}
					}
				}
			});
		}

		private void setBar(final int percent) {
			// post runs the update on the bar's UI thread, since this method is called from the
			// download thread.
			bar.post(new Runnable() {
				@Override
				public void run() {
					bar.setProgress(percent);
				}
			});
		}

		private void send(int what, int arg1, Object obj) {
			// With a null handler the download still runs, only without messages.
			if (handler != null) {
				handler.obtainMessage(what, arg1, 0, obj).sendToTarget();
			}
		}
	}

	/** Bytes as megabytes with two decimals and "M", e.g. "1.25M". */
	private static String megabytes(long bytes) {
		// 1,048,576 bytes per M, so 1,310,720 bytes give "1.25M"; Locale.US keeps the decimal
		// point a dot.
		return String.format(Locale.US, "%.2fM", bytes / 1048576.0);
	}
}
