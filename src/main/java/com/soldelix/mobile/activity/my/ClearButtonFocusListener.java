/*
 * Keeps the phone-number field's look in step with its focus: when focused it shows a delete icon
 * on the right only if the field has text and switches the container to the focused border, and
 * when unfocused it removes the icon and uses the dark border.
 */
package com.soldelix.mobile.activity.my;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.soldelix.mobile.R;

class ClearButtonFocusListener implements View.OnFocusChangeListener {
	final MyChanceNumberActivity activity;

	ClearButtonFocusListener(MyChanceNumberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		Drawable rightDrawable = null, icon_delete;
		if (activity.mobileNumEdit.getText().length() > 0) {
			icon_delete = activity.getResources().getDrawable(R.drawable.icon_delete);
			// setCompoundDrawables draws nothing without bounds, so the icon is sized to its
			// intrinsic width and height.
			icon_delete.setBounds(0, 0, icon_delete.getIntrinsicWidth(),
					icon_delete.getIntrinsicHeight());
			rightDrawable = icon_delete;
		}

		if (hasFocus) {
			activity.mobileNumEdit.setCompoundDrawables(null, null, rightDrawable, null);
			activity.usernameLayout.setBackgroundResource(R.drawable.edit_top_bg_stroke);// 获取焦点
		} else {
			activity.mobileNumEdit.setCompoundDrawables(null, null, null, null);
			activity.usernameLayout.setBackgroundResource(R.drawable.edit_dark_bg_stroke);// 失去焦点
		}
	}
}
