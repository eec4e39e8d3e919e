package com.soldelix.core.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Object cache on disk: each key is one Java-serialized file, <filesDir>/cache_files/<key>
 * ('/' in a key becomes '_'). Failures are swallowed: a failed write leaves no file, a missing or
 * unreadable file reads as null.
 */
public class CacheFiles {

	private CacheFiles() {
	}

	/** Stores obj under key; null (or an object that can't be serialized) removes the entry. */
	public static synchronized boolean writeObject(Object obj, String key) {
		// A null or empty key, or no Context yet, gives false.
		File file = fileFor(key);
		if (file == null) {
			return false;
		}
		if (obj == null) {
			// The delete result is ignored, so this is true even when no file existed.
			file.delete();
			return true;
		}
		File dir = file.getParentFile();
		// The directory is created on the first write.
		if (!dir.isDirectory() && !dir.mkdirs()) {
			return false;
		}
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(new FileOutputStream(file));
			out.writeObject(obj);
			out.close();
			// Nulled after a successful close so the catch block doesn't close it twice. A failing
			// close counts as a failed write.
			out = null;
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			closeQuietly(out);
			// FileOutputStream truncated any earlier file, so a failed write leaves no entry at
			// all, neither old nor partial.
			file.delete();
			return false;
		}
	}

	public static synchronized Object readObject(String key) {
		File file = fileFor(key);
		if (file == null || !file.isFile()) {
			return null;
		}
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(new FileInputStream(file));
			// A file whose class has changed or gone since it was written throws here and reads as
			// null.
			return in.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			closeQuietly(in);
		}
	}

	public static synchronized boolean deleteCache(String key) {
		File file = fileFor(key);
		// True when no file exists afterwards.
		return file != null && (!file.exists() || file.delete());
	}

	private static File fileFor(String key) {
		if (key == null || key.length() == 0) {
			return null;
		}
		try {
			File dir = new File(SettingsPrefs.appContext(null).getFilesDir(), "cache_files");
			// Example: key "user/list" maps to cache_files/user_list, so "a/b" and "a_b" share one
			// file.
			return new File(dir, key.replace('/', '_'));
		} catch (IllegalStateException e) {
			return null; // no Context yet
		}
	}

	private static void closeQuietly(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception ignored) {
				// nothing to do
			}
		}
	}
}
