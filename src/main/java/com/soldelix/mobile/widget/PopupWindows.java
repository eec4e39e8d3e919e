package com.soldelix.mobile.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Base of a small popup that closes when the user touches outside it. Subclasses set the content
 * and show popupWindow where they need it.
 */
public class PopupWindows {

	protected final Context context;
	protected final PopupWindow popupWindow;

	public PopupWindows(Context context) {
		this.context = context;
		popupWindow = new PopupWindow(context);
		popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable, here transparent, is what lets the window react to outside
		// touches.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setTouchable(true);
		// outside touches reach the interceptor as ACTION_OUTSIDE
		popupWindow.setOutsideTouchable(true);
		// Every touch on the window passes through this interceptor before the content views see
		// it.
		popupWindow.setTouchInterceptor(new OutsideTouchListener(this));
	}

	protected void setContentView(View root) {
		popupWindow.setContentView(root);
	}
}
