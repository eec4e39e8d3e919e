package com.soldelix.mobile.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Screen size and dp, the soft keyboard, the SD card and a double-click guard. */
public class ScreenUtils {

	/** Clicks closer together than this count as one. */
	private static final long FAST_CLICK_MS = 500;
	/**
	 * Shared by all screens: a click on one button within 500 ms of a click on another also counts
	 * as fast. 0 means no click yet.
	 */
	private static long lastClickTime;

	private ScreenUtils() {
	}

	/** Width of the screen in pixels. */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** dp to pixels, rounded. */
	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before truncating rounds positive values: 3 dp at density 1.5 is 4.5, giving
		// 5 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static void hideSoftInput(Activity activity) {
		InputMethodManager imm = inputMethods(activity);
		View focus = activity.getCurrentFocus();
		// With nothing focused the decor view's window token is used, so this window's keyboard
		// still closes.
		View target = focus != null ? focus : activity.getWindow().getDecorView();
		if (imm != null) {
			imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
		}
	}

	/** Opens the keyboard for the focused field (or for the window when nothing has focus). */
	@SuppressWarnings("deprecation")
	public static void showSoftInput(Activity activity) {
		InputMethodManager imm = inputMethods(activity);
		if (imm == null) {
			return;
		}
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
		} else {
			// toggleSoftInput needs no view; it switches the keyboard's state.
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		}
	}

	/** True when external storage is mounted and writable. */
	public static boolean isSdCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** True when this click follows the previous one too closely (then it should be ignored). */
	public static synchronized boolean isFastClick() {
		long now = SystemClock.elapsedRealtime();
		// elapsedRealtime does not follow clock changes. Every call records its time, so clicks
		// 400 ms apart all count as fast after the first.
		boolean fast = lastClickTime != 0 && now - lastClickTime < FAST_CLICK_MS;
		lastClickTime = now;
		return fast;
	}

	private static InputMethodManager inputMethods(Activity activity) {
		return (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	}
}
