package com.soldelix.mobile.utils;

import com.soldelix.core.utils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers: picker text padding, relative ages for the lists, formats of epoch milliseconds,
 * and a time stamp for file names.
 */
public class DateUtils {

	private DateUtils() {
	}

	/**
	 * Zero-pads each part of a picker date or time: "2016-3-7" -> "2016-03-07", "9:5" -> "09:05".
	 */
	public static String formatTimeParts(String text) {
		if (text == null) {
			return "";
		}
		// A colon anywhere means a time; otherwise the parts are split on hyphens.
		String sep = text.indexOf(':') >= 0 ? ":" : "-";
		// The limit of -1 keeps empty trailing parts, so "9:" becomes "09:" and the part count is
		// preserved.
		String[] parts = text.split(sep, -1);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < parts.length; i++) {
			if (i > 0) {
				sb.append(sep);
			}
			String part = parts[i].trim();
			// Only one-character parts are padded; "" and longer parts pass through unchanged, as
			// "2016" and "12" do.
			sb.append(part.length() == 1 ? "0" + part : part);
		}
		return sb.toString();
	}

	public static boolean isLeapYear(int year) {
		// This is the Gregorian rule: 2016 and 2000 are leap years, 1900 is not.
		return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
	}

	/** Age of a post from the seconds since it was made: 刚刚, n分钟前, n小时前, n天前. */
	public static String formatTimeAgo(long secondsAgo) {
		// Negative ages also fall here and show 刚刚.
		if (secondsAgo < 60) {
			return "刚刚";
		}
		if (secondsAgo < 3600) {
			// Minutes are whole and truncated: 119 s gives 1分钟前.
			return secondsAgo / 60 + "分钟前";
		}
		if (secondsAgo < 24 * 3600) {
			// Hours are truncated the same way: 7199 s gives 1小时前.
			return secondsAgo / 3600 + "小时前";
		}
		// Days are whole: 172799 s, just under two days, gives 1天前.
		return secondsAgo / (24 * 3600) + "天前";
	}

	/** Current time for file names, e.g. "20160307093015" (unique per second). */
	public static String currentTimeHms() {
		return format(System.currentTimeMillis(), "yyyyMMddHHmmss");
	}

	/** "2016-03-07" */
	public static String formatDateOnly(long millis) {
		return format(millis, "yyyy-MM-dd");
	}

	/** "2016-03-07 09:30:15" */
	public static String formatTimestamp(long millis) {
		return format(millis, "yyyy-MM-dd HH:mm:ss");
	}

	/** "2016-03-07 09:30" */
	public static String formatDateMinute(long millis) {
		return format(millis, "yyyy-MM-dd HH:mm");
	}

	/** "2016年03月07日" */
	public static String formatChineseDate(long millis) {
		return format(millis, "yyyy年MM月dd日");
	}

	/**
	 * Chat time against today: "09:30" today, "昨天 09:30" yesterday, "03-07 09:30" earlier this
	 * year, "2015-03-07 09:30" before.
	 */
	public static String formatRelativeDay(long millis) {
		Calendar now = Calendar.getInstance();
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(millis);
		Calendar yesterday = Calendar.getInstance();
		// Calendar.add rolls over the year, so on 1 January "yesterday" is 31 December of the year
		// before.
		yesterday.add(Calendar.DAY_OF_YEAR, -1);
		// The checks run in this order so that today and yesterday take precedence over the
		// same-year format.
		if (sameDay(then, now)) {
			return format(millis, "HH:mm");
		}
		if (sameDay(then, yesterday)) {
			return "昨天 " + format(millis, "HH:mm");
		}
		if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
			return format(millis, "MM-dd HH:mm");
		}
		return format(millis, "yyyy-MM-dd HH:mm");
	}

	public static String formatCalendarWithPattern(Calendar calendar, String pattern) {
		return format(calendar.getTimeInMillis(), pattern);
	}

	/** The digits of a date, for comparing: "2016-03-07" or "2016年03月07日" -> "20160307". */
	public static String toDateNumber(String date) {
		// Every non-digit is dropped, so only zero-padded dates compare correctly: "2016-3-7"
		// gives "201637".
		return date == null ? "" : date.replaceAll("\\D", "");
	}

	public static void log(String text) {
		LogUtils.d("DateUtils", text);
	}

	private static boolean sameDay(Calendar a, Calendar b) {
		// Day of year alone would match the same day in another year, so the year is compared too.
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
				&& a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}

	private static String format(long millis, String pattern) {
		// A new formatter is made per call because SimpleDateFormat instances must not be shared
		// across threads; the device's time zone applies.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
	}
}
