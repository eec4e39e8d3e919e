/*
 * On click, shows the text of the wheel's selected item in a text view and dismisses the dialog.
 * It also records the selected position in a static field of WheelDialogs chosen by type.
 */
package com.soldelix.mobile.widget.wheel;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.soldelix.core.utils.LogUtils;

class SelectOkListener implements View.OnClickListener{
	
	private final AbWheelView wheel;
	private final StringWheelAdapter itemProvider;
	private final TextView textView;
	private final Dialog dialog;
	private final int type;
	
	SelectOkListener(final AbWheelView wheel,final StringWheelAdapter itemProvider,final TextView textView,
			final Dialog dialog,final int type) {
		this.wheel = wheel;
		this.itemProvider = itemProvider;
		this.textView = textView;
		this.dialog = dialog;
		this.type = type;
	}
	
	@Override
	public void onClick(View v) {
		int selected=  wheel.getCurrentItem();
		String value = itemProvider.getItem(selected);
		textView.setText(value);
		if(dialog!=null){
			dialog.dismiss();
		}
		LogUtils.d("info","type===", type);
		LogUtils.d("info","currentItem===", selected);
		// Type 0 stores the year position, 1 the month position and 2 the day position; any other
		// type records nothing.
		switch (type) {
		case 0:
			WheelDialogs.selectedYear = selected;
			break;
		case 1:
			WheelDialogs.selectedMonth = selected;
			break;
		case 2:
			WheelDialogs.selectedDay = selected;
			break;
		}
	}
}
