/*
 * On click, turns the hour and minute wheel positions into a time string through
 * DateUtils.formatTimeParts, shows it in the result view and dismisses the dialog if one was
 * given.
 */
package com.soldelix.mobile.widget.wheel;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.soldelix.mobile.utils.DateUtils;

class TimeOkListener implements View.OnClickListener{
	private final AbWheelView hourWheel;
	private final AbWheelView minuteWheel;
	private final TextView resultView;
	private final Dialog dialog;
	TimeOkListener(final AbWheelView hourWheel,final AbWheelView minuteWheel
			,final TextView resultView ,final Dialog dialog){
		this.hourWheel = hourWheel;
		this.minuteWheel = minuteWheel;
		this.resultView = resultView;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		int iHour = hourWheel.getCurrentItem();
		int iMinute = minuteWheel.getCurrentItem();
		// The positions are used as the values, so hour position 7 and minute position 30 give
		// "7:30" before formatting.
		String time = DateUtils.formatTimeParts(new StringBuilder().append(iHour).append(":").append(iMinute).toString());
		resultView.setText(time);
		if(dialog!=null){
			dialog.dismiss();
		}
	}
}
