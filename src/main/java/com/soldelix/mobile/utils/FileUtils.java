package com.soldelix.mobile.utils;

/** File name helpers. */
public class FileUtils {

	private FileUtils() {
	}

	/** The extension after the last dot, as written ("a.JPG" -> "JPG"); "" when there is none. */
	public static String getExtension(String fileName) {
		if (fileName == null) {
			return "";
		}
		int dot = fileName.lastIndexOf('.');
		int slash = fileName.lastIndexOf('/');
		// A dot before the last slash belongs to a folder name, so "a.b/c" has no extension.
		if (dot < 0 || dot < slash) {
			return "";
		}
		// A trailing dot gives an empty extension: "a." gives "".
		return fileName.substring(dot + 1);
	}
}
