package com.soldelix.core.utils;

/**
 * Short name of {@link StringUtils} used by a few adapters; same meaning.
 */
public final class StringUtil {

	private StringUtil() {
	}

	/**
	 * Both methods delegate unchanged, so null handling is exactly StringUtils'.
	 */
	public static boolean isEmpty(String s) {
		return StringUtils.isEmpty(s);
	}

	public static boolean isEqual(String a, String b) {
		return StringUtils.isEqual(a, b);
	}
}
