package com.soldelix.mobile.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/** Largest bitmap size worth decoding: the screen's size (read without a Context). */
public class DisplayUtils {

	private DisplayUtils() {
	}

	public static int getMaxWidth() {
		DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
		// The value is at least 1, so callers that divide by it or use it as a bound never get 0.
		return Math.max(dm.widthPixels, 1);
	}

	public static int getMaxHeight() {
		DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
		return Math.max(dm.heightPixels, 1);
	}
}
