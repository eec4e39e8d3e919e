package com.soldelix.core.utils;

import android.util.Log;

import com.soldelix.mobile.Config;

/**
 * 日志 / Debug log: joins the arguments with spaces and writes them at debug level, only when
 * {@link Config#DEBUG} is on.
 */
public final class LogUtils {

	private LogUtils() {
	}

	public static void d(String tag, Object... args) {
		// The join is skipped entirely when logging is off.
		if (Config.DEBUG) {
			Log.d(tag, join(args));
		}
	}

	public static void debug(String tag, Object... args) {
		d(tag, args);
	}

	public static void print(String tag, Object... args) {
		d(tag, args);
	}

	public static void debugValue(String tag, String label, Object value) {
		d(tag, label, value);
	}

	/**
	 * A null varargs array, as in d(tag, (Object[]) null), gives "null". A null element is written
	 * as "null" too.
	 */
	private static String join(Object[] args) {
		if (args == null) {
			return "null";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < args.length; i++) {
			if (i > 0) {
				sb.append(' ');
			}
			sb.append(String.valueOf(args[i]));
		}
		return sb.toString();
	}
}
