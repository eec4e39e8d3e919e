package com.soldelix.core.utils;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 文件大小 / Sizes of the object caches (for "clear cache" in settings) and file deletion.
 */
public final class FileSizeUtils {

	private FileSizeUtils() {
	}

	/**
	 * Size in bytes of the cache stored under a CacheFiles key, 0 when there is none. The file is
	 * the one CacheFiles uses: <filesDir>/cache_files/<key with '/' as '_'>.
	 */
	public static long getFileSize(String cacheKey) {
		if (cacheKey == null || cacheKey.length() == 0) {
			return 0;
		}
		Context context = appContext();
		if (context == null) {
			return 0;
		}
		// Same file CacheFiles uses. '/' becomes '_' so a key such as "a/b" names one file, "a_b",
		// directly under cache_files, not a subdirectory.
		File file = new File(new File(context.getFilesDir(), "cache_files"), cacheKey.replace('/', '_'));
		// A directory or a missing path counts as 0, never as its length().
		return file.isFile() ? file.length() : 0;
	}

	/** "#.00" plus B/KB/MB/G; 0 gives ".00B". */
	public static String formatFileSize(long bytes) {
		// Locale.US keeps '.' as the separator on any device locale. "#.00" has no leading zero:
		// 512 gives "512.00B", 1536 gives "1.50KB", 3145728 gives "3.00MB".
		DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
		if (bytes < 1024) {
			return df.format((double) bytes) + "B";
		} else if (bytes < 1048576) {
			return df.format((double) bytes / 1024) + "KB";
		} else if (bytes < 1073741824) {
			return df.format((double) bytes / 1048576) + "MB";
		}
		return df.format((double) bytes / 1073741824) + "G";
	}

	/** Deletes the file at path; true only when a file was there and is gone. */
	public static boolean deleteFile(String path) {
		if (path == null || path.length() == 0) {
			return false;
		}
		File file = new File(path);
		// isFile() comes first, so a directory is never deleted and a missing path gives false.
		return file.isFile() && file.delete();
	}

	/** The running Application (what CacheFiles stores under, too). */
	private static Context appContext() {
		try {
			// Looked up by reflection. Any failure gives null, which getFileSize reports as size
			// 0.
			return (Context) Class.forName("android.app.ActivityThread")
					.getMethod("currentApplication").invoke(null);
		} catch (Exception e) {
			return null;
		}
	}
}
