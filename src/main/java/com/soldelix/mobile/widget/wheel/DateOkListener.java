/*
 * On click, reads the selected year, month and day text from three wheels and builds a date string
 * through DateUtils.formatTimeParts. It shows the string in one or two text views and then
 * dismisses the dialog. The calendar type chooses between a hyphenated date and one written with
 * year, month and day characters.
 */
package com.soldelix.mobile.widget.wheel;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.utils.DateUtils;

class DateOkListener implements View.OnClickListener {
	
	private final Dialog dialog;
	private final AbWheelView yearWheel;
	private final AbWheelView monthWheel;
	private final AbWheelView dayWheel;
	private final String calendarType;
	private final TextView dateView;
	private final TextView secondaryDateView;
	
	DateOkListener(final Dialog dialog,final AbWheelView yearWheel
			,final AbWheelView monthWheel,final AbWheelView dayWheel
			,final String calendarType,final TextView dateView
			,final TextView secondaryDateView){
		this.dialog = dialog;
		this.yearWheel = yearWheel;
		this.monthWheel = monthWheel;
		this.dayWheel = dayWheel;
		this.calendarType = calendarType;
		this.dateView = dateView;
		this.secondaryDateView = secondaryDateView;
	}
	
	@Override
	public void onClick(View v) {
		LogUtils.d("info", "mBottomDialog="+dialog);
		int iYear = yearWheel.getCurrentItem();
		String year = yearWheel.getAdapter().getItem(iYear);
		int iMonth = monthWheel.getCurrentItem();
		String month = monthWheel.getAdapter().getItem(iMonth);
		int iDay = dayWheel.getCurrentItem();
		String day = dayWheel.getAdapter().getItem(iDay);
		// Only type "1" uses the character form and also fills secondaryDateView; if
		// formatTimeParts returns 2024-03-05, the text becomes 2024年03月05日.
		if(StringUtils.isEqual(calendarType, "1")){
			String ymd = DateUtils.formatTimeParts(year+"-"+month+"-"+day).replaceFirst("-","年").replaceFirst("-","月");
			dateView.setText(ymd+"日");
			if (secondaryDateView!=null) {
				secondaryDateView.setText(ymd+"日");
			}
		}else {
			// Any other type shows the hyphenated form in dateView only.
			String ymd = DateUtils.formatTimeParts(year+"-"+month+"-"+day);
			dateView.setText(ymd);
		}
		if(dialog!=null){
			dialog.dismiss();
		}
	}
}
