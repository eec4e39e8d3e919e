package com.soldelix.core.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示 / Toast helper.
 */
public final class TU {

	private TU() {
	}

	/** Shows a short toast. */
	public static void show(Context context, String message) {
		show(context, message, Toast.LENGTH_SHORT);
	}

	/** Shows a toast; duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1). */
	public static void show(Context context, String message, int duration) {
		// A null context or message shows nothing and does not throw.
		if (context == null || message == null) {
			return;
		}
		// Any value other than LENGTH_LONG, a millisecond count included, becomes a short toast.
		Toast.makeText(context, message,
				duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, String message) {
		show(context, message);
	}
}
