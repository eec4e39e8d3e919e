package com.soldelix.core.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.soldelix.mobile.R;

/**
 * 通用对话框 / The app's common dialog: a title bar (title + close), a body (message text or a
 * custom view) and two buttons, left = positive/confirm, right = negative/cancel.
 * A button with no listener dismisses the dialog; a listener that is set dismisses it itself.
 * Many setters are synonyms kept for the callers' different names.
 */
public class CommDialog extends Dialog implements View.OnClickListener {

	/** One listener for both buttons; tells them apart by R.id.btn_comm_left / btn_comm_right. */
	public interface OnClickListener {
		void onClick(View v);
	}

	private final View titleBar;
	private final TextView titleView;
	private final View closeView;
	private final TextView messageView;
	private final View buttonBar;
	private final Button positiveButton;
	private final Button negativeButton;

	private View.OnClickListener positiveListener;
	private View.OnClickListener negativeListener;
	private OnClickListener buttonListener;

	public CommDialog(Context context) {
		this(context, null);
	}

	/** A dialog whose body is the given view instead of the message text. */
	public CommDialog(Context context, View content) {
		super(context, R.style.CustomDialog);
		// layout_dialog must contain every id looked up below.
		setContentView(R.layout.layout_dialog);
		titleBar = findViewById(R.id.lin_dialogTop);
		titleView = (TextView) findViewById(R.id.tv_title);
		closeView = findViewById(R.id.tv_dialog_close);
		messageView = (TextView) findViewById(R.id.tv_message);
		buttonBar = findViewById(R.id.lin_dialogBottom);
		positiveButton = (Button) findViewById(R.id.btn_comm_left);
		negativeButton = (Button) findViewById(R.id.btn_comm_right);
		closeView.setOnClickListener(this);
		positiveButton.setOnClickListener(this);
		negativeButton.setOnClickListener(this);
		if (content != null) {
			messageView.setVisibility(View.GONE);
			// A view still attached to another parent would make addView throw
			// IllegalStateException, so it is detached first.
			if (content.getParent() instanceof ViewGroup) {
				((ViewGroup) content.getParent()).removeView(content);
			}
			((FrameLayout) findViewById(R.id.fl_content)).addView(content);
		}
	}

	@Override
	public void onClick(View v) {
		// The close view always dismisses and calls no listener.
		if (v == closeView) {
			dismiss();
			return;
		}
		// buttonListener takes precedence over the per-button listeners, and the dialog closes
		// after it.
		if (buttonListener != null) {
			buttonListener.onClick(v);
			dismiss();
			return;
		}
		// Only the positive button picks positiveListener; any other view uses negativeListener.
		View.OnClickListener l = v == positiveButton ? positiveListener : negativeListener;
		if (l != null) {
			// With a listener set the dialog stays open unless the listener dismisses it.
			l.onClick(v);
		} else {
			dismiss();
		}
	}

	// ---- title ----

	@Override
	public void setTitle(CharSequence title) {
		// Overrides Dialog's title: the text goes into the layout's tv_title, not the window
		// title.
		titleView.setText(title);
	}

	public void setTitleText(String title) {
		setTitle(title);
	}

	public void setTitleVisibility(int visibility) {
		// Hides the whole bar, close view included.
		titleBar.setVisibility(visibility);
	}

	public void setTitleVisible(boolean visible) {
		setTitleVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setTitleBackground(int drawableRes) {
		titleBar.setBackgroundResource(drawableRes);
	}

	public void setCloseVisibility(int visibility) {
		closeView.setVisibility(visibility);
	}

	// ---- body ----

	public void setMessage(String message) {
		messageView.setText(message);
	}

	public void setContent(String message) {
		setMessage(message);
	}

	public void setContentText(String message) {
		setMessage(message);
	}

	public TextView getMessageView() {
		return messageView;
	}

	// ---- positive (left) button ----

	public void setPositiveText(String text) {
		positiveButton.setText(text);
	}

	public void setConfirmText(String text) {
		setPositiveText(text);
	}

	public void setLeftText(String text) {
		setPositiveText(text);
	}

	public void setButtonText(String text) {
		setPositiveText(text);
	}

	/**
	 * Every positive synonym below sets this one field, so the last call wins.
	 */
	public void setPositiveListener(View.OnClickListener l) {
		positiveListener = l;
	}

	public void setOnConfirmListener(View.OnClickListener l) {
		setPositiveListener(l);
	}

	public void setConfirmListener(View.OnClickListener l) {
		setPositiveListener(l);
	}

	public void setOnDialogClickListener(View.OnClickListener l) {
		setPositiveListener(l);
	}

	public void setConfirmClickListener(View.OnClickListener l) {
		setPositiveListener(l);
	}

	public void setOnConfirmClickListener(View.OnClickListener l) {
		setPositiveListener(l);
	}

	public void setOnPositiveClickListener(View.OnClickListener l) {
		setPositiveListener(l);
	}

	public void setDialogListener(View.OnClickListener l) {
		setPositiveListener(l);
	}

	public void setPositiveClickListener(View.OnClickListener l) {
		setPositiveListener(l);
	}

	public void setOnPositiveListener(View.OnClickListener l) {
		setPositiveListener(l);
	}

	// ---- negative (right) button ----

	public void setNegativeText(String text) {
		negativeButton.setText(text);
	}

	public void setCancelText(String text) {
		setNegativeText(text);
	}

	public void setRightText(String text) {
		setNegativeText(text);
	}

	public void setCancelListener(View.OnClickListener l) {
		// Every negative synonym below sets this one field, so the last call wins.
		negativeListener = l;
	}

	public void setOnCancelClickListener(View.OnClickListener l) {
		setCancelListener(l);
	}

	public void setNegativeListener(View.OnClickListener l) {
		setCancelListener(l);
	}

	public void setCancelClickListener(View.OnClickListener l) {
		setCancelListener(l);
	}

	/** The cancel button's listener (Dialog's own setOnCancelListener takes an OnCancelListener). */
	public void setOnCancelListener(View.OnClickListener l) {
		// An overload, not an override: Dialog's setOnCancelListener(OnCancelListener) still
		// handles back-key and outside cancels. A lambda argument needs an explicit parameter type
		// to pick one.
		setCancelListener(l);
	}

	/** Both buttons report to this listener; the dialog closes after it runs. */
	public void setOnButtonClickListener(OnClickListener l) {
		// While set, the per-button listeners are ignored; pass null to restore them.
		buttonListener = l;
	}

	/** Shows or hides the negative button (hidden = a single-button dialog). */
	public void setNegativeVisibility(int visibility) {
		negativeButton.setVisibility(visibility);
	}

	public void setNegativeVisible(boolean visible) {
		setNegativeVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setCancelVisible(boolean visible) {
		setNegativeVisible(visible);
	}

	public void setShowCancel(boolean show) {
		setNegativeVisible(show);
	}

	public void setCancelEnabled(boolean enabled) {
		// false hides the negative button rather than disabling it.
		setNegativeVisible(enabled);
	}

	/** true = only the positive button. */
	public void setSingleButton(boolean single) {
		// Example: setSingleButton(true) hides the negative button.
		setNegativeVisible(!single);
	}

	public void setButtonBackground(int drawableRes) {
		buttonBar.setBackgroundResource(drawableRes);
	}

	// ---- closing without a button ----

	/** false: neither the back key nor a touch outside closes it. */
	public void setDismissible(boolean flag) {
		setCancelable(flag);
	}

	public void setCloseable(boolean flag) {
		setCancelable(flag);
	}

	/** false: a touch outside does not close it. */
	public void setCancelableOutside(boolean flag) {
		// Dialog's setCanceledOnTouchOutside(true) also turns the back-key cancel back on.
		setCanceledOnTouchOutside(flag);
	}

	public void setCancelOnOutside(boolean flag) {
		setCanceledOnTouchOutside(flag);
	}

	public void setCancelableOnTouch(boolean flag) {
		setCanceledOnTouchOutside(flag);
	}

	public void setOutsideCancelable(boolean flag) {
		setCanceledOnTouchOutside(flag);
	}

	public void setTouchCancelable(boolean flag) {
		setCanceledOnTouchOutside(flag);
	}
}
