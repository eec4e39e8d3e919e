/*
 * When the year wheel moves, rebuilds the day wheel's range for the month currently shown. A month
 * in the long list gets 31 days and one in the short list gets 30; any other month gets 29 in a
 * leap year and 28 otherwise.
 */
package com.soldelix.mobile.widget.wheel;

import com.soldelix.mobile.utils.DateUtils;

import java.util.List;

class YearChangedListener implements OnWheelChangedListener {
	private final int startYear;
	private final List longMonths;
	private final AbWheelView monthWheel;
	private final AbWheelView dayWheel;
	private final List shortMonths;
	YearChangedListener(final int startYear,final List longMonths,final AbWheelView monthWheel
			,final AbWheelView dayWheel,final List shortMonths){
		this.startYear = startYear;
		this.longMonths = longMonths;
		this.monthWheel = monthWheel;
		this.dayWheel = dayWheel;
		this.shortMonths = shortMonths;
	}
	/*
	 * Scrolling listener for year wheel
	 */
	@Override
	public void onChanged(AbWheelView wheel, int oldValue, int newValue) {
		// The year is the start year plus the wheel position, so start 1990 and position 34 give
		// 2024; only the leap-year check uses it.
		int year = startYear+newValue;
		if(longMonths.contains(String.valueOf(monthWheel.getCurrentItem()+1))){
			dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		}else if(shortMonths.contains(String.valueOf(monthWheel.getCurrentItem()+1))){
			dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		}else if(DateUtils.isLeapYear(year)){
			dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
		}else{
			dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
		}
	}
}
