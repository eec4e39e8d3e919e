package com.soldelix.mobile.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.soldelix.mobile.R;

/**
 * 文字颜色选择框 (the topic editor's colour buttons): the caller's listener gets the button clicks.
 * Its size is measured, so getHeight() gives pixels for placing it above an anchor.
 */
public class EmojiPopupWindow extends PopupWindow {

	public EmojiPopupWindow(Activity activity, View.OnClickListener listener) {
		super(activity);
		View contentView = activity.getLayoutInflater().inflate(R.layout.popu_pooredit_color_selector, null);
		contentView.findViewById(R.id.pooredit_red_btn).setOnClickListener(listener);
		contentView.findViewById(R.id.pooredit_yellow_btn).setOnClickListener(listener);
		contentView.findViewById(R.id.pooredit_black_btn).setOnClickListener(listener);
		setContentView(contentView);
		// UNSPECIFIED is 0, so it serves as a whole spec of size 0 with no limit. Measured before
		// showing, so width and height hold the content's size.
		contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		setWidth(contentView.getMeasuredWidth());
		setHeight(contentView.getMeasuredHeight());
		// Focusable, so the popup gets the key events and the back key closes it.
		setFocusable(true);
		// a background lets a touch outside close the popup
		setBackgroundDrawable(new ColorDrawable(0));
	}
}
