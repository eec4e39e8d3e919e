package com.soldelix.mobile.utils;

import android.text.method.ReplacementTransformationMethod;

/** Shows plate, VIN and engine numbers in capitals while the typed text stays as entered. */
public class MaskTransformation extends ReplacementTransformationMethod {

	/**
	 * Index i of LOWER maps to index i of UPPER, so both arrays must keep 26 characters in the
	 * same order.
	 */
	private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
	private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

	@Override
	protected char[] getOriginal() {
		// Only ASCII a-z is replaced; digits and all other characters show as typed.
		return LOWER;
	}

	@Override
	protected char[] getReplacement() {
		return UPPER;
	}
}
