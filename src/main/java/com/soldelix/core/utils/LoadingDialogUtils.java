package com.soldelix.core.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.soldelix.mobile.R;

/**
 * 加载框 / The one shared "loading" dialog. show(Context) opens it, the text methods change the
 * message of the current one, and dismiss(..) closes it whatever context asks (the first reply
 * closes it even when another request is still in flight). Dismissing when nothing shows is safe.
 */
public final class LoadingDialogUtils {

	/**
	 * These three static fields are set together in createDialog and cleared together in dismiss.
	 * All use must stay on the UI thread, since they hold views.
	 */
	private static Dialog dialog;
	private static TextView messageView;
	/** The context the current dialog was made for. */
	private static Context owner;

	private LoadingDialogUtils() {
	}

	/** Makes the dialog for this context (reusing the current one if it is for the same context). */
	public static void createDialog(Context context) {
		// This compares identity. A repeat call for the same context keeps the open dialog and the
		// text it shows.
		if (dialog != null && owner == context) {
			return;
		}
		// A dialog made for another context is closed first, so at most one exists at a time.
		dismiss(context);
		View view = View.inflate(context, R.layout.layout_dialog_loading, null);
		messageView = (TextView) view.findViewById(R.id.tv_loadText);
		dialog = new Dialog(context, R.style.CustomProgressDialog);
		dialog.setContentView(view);
		// The back key may cancel it, but a tap outside does not.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		owner = context;
	}

	/** Opens the loading dialog with the default text. */
	public static void show(Context context) {
		if (context == null) {
			return;
		}
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		createDialog(context);
		// The default text is set only when the dialog is not up yet, so a repeat show() keeps a
		// message set meanwhile.
		if (!dialog.isShowing()) {
			messageView.setText(R.string.dialog_loading);
		}
		showCurrent();
	}

	public static void showLoading(Context context) {
		show(context);
	}

	/** Sets the text of the current dialog and shows it (no-op when none was made). */
	public static void show(String message) {
		showDialog(message);
	}

	public static void showLoading(String message) {
		showDialog(message);
	}

	public static void showDialog(String message) {
		setMessage(message);
		showCurrent();
	}

	/** Sets the text of the current dialog. */
	public static void setMessage(String message) {
		if (messageView != null && message != null) {
			messageView.setText(message);
		}
	}

	/** Closes the dialog; safe when nothing is showing or its window is gone. */
	public static void dismiss(Context context) {
		// The fields are cleared before calling dismiss(), so even when that throws, the next
		// show() builds a fresh dialog.
		Dialog d = dialog;
		dialog = null;
		messageView = null;
		owner = null;
		if (d != null && d.isShowing()) {
			try {
				d.dismiss();
			} catch (RuntimeException e) {
				// the activity's window is already gone
			}
		}
	}

	public static void dismissLoading(Context context) {
		dismiss(context);
	}

	public static void dismissDialog(Context context) {
		dismiss(context);
	}

	public static void hideLoading(Context context) {
		dismiss(context);
	}

	private static void showCurrent() {
		if (dialog == null || dialog.isShowing()) {
			return;
		}
		// Showing on a finishing activity fails with a window error, so this returns early
		// instead.
		if (owner instanceof Activity && ((Activity) owner).isFinishing()) {
			return;
		}
		try {
			dialog.show();
		} catch (RuntimeException e) {
			// no window to attach to (activity gone): nothing to show
			dismiss(owner);
		}
	}
}
