/*
 * On click, reads year, month and day text from three wheels and hour and minute positions from
 * two more, and formats them through DateUtils.formatTimeParts. It writes the result to the date
 * view, and for calendar type "1" also to the secondary view, then dismisses the dialog.
 */
package com.soldelix.mobile.widget.wheel;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.utils.DateUtils;

class DateTimeOkListener implements View.OnClickListener {
	
	private final Dialog dialog;
	private final AbWheelView yearWheel;
	private final AbWheelView monthWheel;
	private final AbWheelView dayWheel;
	private final AbWheelView hourWheel;
	private final AbWheelView minuteWheel;
	private final String calendarType;
	private final TextView dateView;
	private final TextView secondaryDateView;
	DateTimeOkListener(final Dialog dialog,final AbWheelView yearWheel
			,final AbWheelView monthWheel,final AbWheelView dayWheel
			,final AbWheelView hourWheel, final AbWheelView minuteWheel
			,final String calendarType,final TextView dateView
			,final TextView secondaryDateView){
		this.dialog = dialog;
		this.yearWheel = yearWheel;
		this.monthWheel = monthWheel;
		this.dayWheel = dayWheel;
		this.hourWheel = hourWheel;
		this.minuteWheel = minuteWheel;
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
		// Hour and minute use the wheel positions themselves rather than adapter text, so
		// positions 9 and 5 give "9:5" before formatting.
		int iHour = hourWheel.getCurrentItem();
		int iMinute = minuteWheel.getCurrentItem();
		String time = DateUtils.formatTimeParts(new StringBuilder().append(iHour).append(":").append(iMinute).toString());
		// Type "1" writes only the date to both views when secondaryDateView is set. The first two
		// hyphens become the year and month characters, and the day character is appended.
		if(StringUtils.isEqual(calendarType, "1")){
			String ymd = DateUtils.formatTimeParts(year+"-"+month+"-"+day).replaceFirst("-","年").replaceFirst("-","月");
			dateView.setText(ymd+"日");
			if (secondaryDateView!=null) {
				secondaryDateView.setText(ymd+"日");
			}
		}else {
			// Other types show the hyphenated date, a space and the time, in dateView only.
			String ymd = DateUtils.formatTimeParts(year+"-"+month+"-"+day);
			dateView.setText(ymd+" "+time);
		}
		if(dialog!=null){
			dialog.dismiss();
		}
	}
}
