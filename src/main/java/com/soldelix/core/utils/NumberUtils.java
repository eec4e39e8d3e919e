package com.soldelix.core.utils;

import java.math.BigDecimal;

/**
 * 数字工具 / Decimal arithmetic on the number strings the server sends.
 */
public final class NumberUtils {

	private NumberUtils() {
	}

	/**
	 * a - b computed exactly; an empty or unreadable operand counts as 0. The scale follows the
	 * operands, so "10" - "10" gives "0" and "100.00" - "20" gives "80.00".
	 */
	public static String subtract(String a, String b) {
		// toPlainString never uses exponent form: "1E3" - "0" gives "1000", not "1E+3".
		return toDecimal(a).subtract(toDecimal(b)).toPlainString();
	}

	private static BigDecimal toDecimal(String s) {
		if (s == null || s.trim().length() == 0) {
			return BigDecimal.ZERO;
		}
		try {
			// The input is trimmed because BigDecimal rejects surrounding spaces.
			return new BigDecimal(s.trim());
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO;
		}
	}
}
