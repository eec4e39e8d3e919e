package com.soldelix.mobile.utils;

import android.content.Context;

import com.soldelix.core.utils.LoadingDialogUtils;

/**
 * 进度框 / The screens' progress indicator. It is the one shared loading dialog of
 * LoadingDialogUtils, so whichever of the two a screen closes, it is gone.
 */
public class ProgressUtils {

	private ProgressUtils() {
	}

	/**
	 * Shows the shared LoadingDialogUtils dialog, so a later dismiss through either class closes
	 * it.
	 */
	public static void show(Context context) {
		LoadingDialogUtils.show(context);
	}

	/** Closes it; safe when nothing shows. */
	public static void dismiss(Context context) {
		LoadingDialogUtils.dismiss(context);
	}
}
