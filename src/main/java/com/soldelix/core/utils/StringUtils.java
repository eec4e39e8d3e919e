package com.soldelix.core.utils;

import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 字符串工具 / String helpers: null-safe comparisons, input checks, and the 4-byte length
 * header of the chat socket frames.
 */
public final class StringUtils {

	/** Mainland mobile number: 11 digits, 1 then 3-9. */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	/** Mobile, landline with area code (0xx/0xxx), a bare 7-8 digit local number, or 400/800. */
	private static final Pattern PHONE = Pattern.compile(
			"^(1[3-9]\\d{9}|0\\d{2,3}\\d{7,8}|\\d{7,8}|[48]00\\d{7})$");
	/**
	 * The local part allows letters, digits and ._%+-. The domain needs at least one dot before a
	 * top-level part of two or more letters. isEmail trims first.
	 */
	private static final Pattern EMAIL = Pattern.compile(
			"^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
	/** User name: Chinese characters, letters, digits and underscore. */
	private static final Pattern USER_NAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9_]+$");
	/** Person's name: Chinese (with the middle dot of minority names) or Latin letters and spaces. */
	private static final Pattern NAME = Pattern.compile(
			"^([\\u4e00-\\u9fa5]+([·•][\\u4e00-\\u9fa5]+)*|[A-Za-z]+( [A-Za-z]+)*)$");
	/**
	 * The weight at index i is 2^(17-i) mod 11, so index 0 gives 2^17 mod 11 = 7.
	 */
	private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	/**
	 * Indexed by the weighted sum % 11: remainder 0 gives '1', remainder 2 gives 'X', remainder 10
	 * gives '2'.
	 */
	private static final String ID_CHECK = "10X98765432";

	private StringUtils() {
	}

	/** True when both are null or both hold the same text. */
	public static boolean isEqual(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	public static boolean isEquals(String a, String b) {
		return isEqual(a, b);
	}

	public static boolean equals(String a, String b) {
		return isEqual(a, b);
	}

	/** Null or "". */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** Null, "" or only whitespace. */
	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** Null, or a text that is empty. */
	public static boolean isNull(Object o) {
		// Whitespace is not empty here, unlike isBlank. Any empty CharSequence, a StringBuilder
		// for example, counts.
		return o == null || (o instanceof CharSequence && ((CharSequence) o).length() == 0);
	}

	/** Display length: ASCII counts 1, any other character (Chinese...) counts 2. Null is 0. */
	public static int getLength(String s) {
		if (s == null) {
			return 0;
		}
		int n = 0;
		for (int i = 0; i < s.length(); i++) {
			// Works per char, so each half of a surrogate pair counts 2 and an emoji counts 4.
			n += s.charAt(i) < 0x80 ? 1 : 2;
		}
		return n;
	}

	/** Number of chars; null is 0. */
	public static int length(String s) {
		return s == null ? 0 : s.length();
	}

	/** Number of characters (code points); null is 0. */
	public static int getCharLength(String s) {
		// A surrogate pair counts 1 here but 2 in length().
		return s == null ? 0 : s.codePointCount(0, s.length());
	}

	public static boolean isMobileNumber(String s) {
		// The input is trimmed, so " 13800000000" matches.
		return s != null && MOBILE.matcher(s.trim()).matches();
	}

	public static boolean isValidPhone(String s) {
		return isMobileNumber(s);
	}

	public static boolean isMobile(String s) {
		return isMobileNumber(s);
	}

	/** Mobile or fixed-line number, digits only. */
	public static boolean isPhoneNumber(String s) {
		return s != null && PHONE.matcher(s.trim()).matches();
	}

	public static boolean isEmail(String s) {
		return s != null && EMAIL.matcher(s.trim()).matches();
	}

	public static boolean isValidUserName(String s) {
		// This one is not trimmed, so leading or trailing spaces fail.
		return s != null && USER_NAME.matcher(s).matches();
	}

	public static boolean isValidName(String s) {
		return s != null && NAME.matcher(s.trim()).matches();
	}

	/** PRC resident ID: 18 chars with a valid check digit, or the old 15-digit form. */
	public static boolean isIdCardNumber(String s) {
		if (s == null) {
			return false;
		}
		// Upper-casing lets a lower-case 'x' check character pass.
		s = s.trim().toUpperCase();
		// The 15-digit form is accepted on its format alone; it has no check digit.
		if (s.matches("^\\d{15}$")) {
			return true;
		}
		if (!s.matches("^\\d{17}[\\dX]$")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			// The regex above guarantees these 17 chars are digits.
			sum += (s.charAt(i) - '0') * ID_WEIGHTS[i];
		}
		return ID_CHECK.charAt(sum % 11) == s.charAt(17);
	}

	/** Keeps only the digits, e.g. "200元" gives "200"; "0" when there is none. */
	public static String extractDigits(String s) {
		StringBuilder sb = new StringBuilder();
		if (s != null) {
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				if (c >= '0' && c <= '9') {
					sb.append(c);
				}
			}
		}
		// The result is never empty. The decimal point is dropped, so "1.5" gives "15".
		return sb.length() == 0 ? "0" : sb.toString();
	}

	/** The number in s, or 0 when s is null or not a number (e.g. a shop's grade shown as stars). */
	public static float toFloat(String s) {
		try {
			// Float.parseFloat trims surrounding whitespace and accepts "NaN" and "Infinity",
			// which pass through unchanged.
			return Float.parseFloat(s);
		} catch (NumberFormatException | NullPointerException e) {
			return 0f;
		}
	}

	/** Splits a comma-separated list ("1,3"), trimmed, empty entries dropped; never null. */
	public static List<String> split(String s) {
		List<String> list = new ArrayList<String>();
		if (s == null) {
			return list;
		}
		// Splits on both the ASCII comma and the full-width "，". "1,，3" gives [1, 3].
		for (String part : s.split("[,，]")) {
			part = part.trim();
			if (part.length() > 0) {
				list.add(part);
			}
		}
		return list;
	}

	public static List<String> splitToList(String s) {
		return split(s);
	}

	/** True when end (year2/month2) is at most six months after start (year1/month1). */
	public static boolean isWithinSixMonths(int year1, int year2, int month1, int month2) {
		// Counts whole months. Year 1 month 11 to year 2 month 5 gives 12 - 6 = 6, which is true.
		// An end before the start is negative, which is false.
		int months = (year2 - year1) * 12 + (month2 - month1);
		return months >= 0 && months <= 6;
	}

	/** 4-byte big-endian (network order) length header of a chat frame. */
	public static byte[] intToBytes(int value) {
		// >>> avoids sign fill and each cast keeps the low 8 bits. 300 gives {0, 0, 1, 44}; -1
		// gives four 0xff bytes.
		return new byte[] {
				(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value };
	}

	public static byte[] lengthHeader(int value) {
		return intToBytes(value);
	}

	/** Inverse of intToBytes: reads the first 4 bytes as a big-endian int. */
	public static int bytesToInt(byte[] b) {
		// & 0xff undoes byte sign extension, so {0, 0, 1, 44} gives 300. b needs at least 4 bytes;
		// bytes after the fourth are ignored.
		return ((b[0] & 0xff) << 24) | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | (b[3] & 0xff);
	}

	/** a followed by b in a new array; a null part counts as empty. */
	public static byte[] concatBytes(byte[] a, byte[] b) {
		if (a == null) {
			a = new byte[0];
		}
		if (b == null) {
			b = new byte[0];
		}
		// Always returns a new array, even when one part is empty.
		byte[] out = new byte[a.length + b.length];
		System.arraycopy(a, 0, out, 0, a.length);
		System.arraycopy(b, 0, out, a.length, b.length);
		return out;
	}

	public static byte[] concat(byte[] a, byte[] b) {
		return concatBytes(a, b);
	}

	/** Makes the clickable spans of a text (topics, @names, links) respond to taps. */
	public static void linkify(TextView view) {
		if (view != null) {
			// Without a LinkMovementMethod, ClickableSpans in the text ignore taps.
			view.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}

	public static void setupTextView(TextView view) {
		linkify(view);
	}

	public static void formatTextView(TextView view) {
		linkify(view);
	}

	public static void applyTextStyle(TextView view) {
		linkify(view);
	}
}
