/*
 * When the month wheel moves, rebuilds the day wheel's range to match the chosen month. A month in
 * the long list gets 31 days and one in the short list gets 30; any other month gets 29 or 28,
 * depending on whether the year wheel's year is a leap year.
 */
package com.soldelix.mobile.widget.wheel;

import com.soldelix.mobile.utils.DateUtils;

import java.util.List;

class MonthChangedListener implements OnWheelChangedListener {
	private final List longMonths;
	private final AbWheelView dayWheel;
	private final List shortMonths;
	private final AbWheelView yearWheel;
	private final int startYear;
	
	MonthChangedListener(final List longMonths,final AbWheelView dayWheel
			,final List shortMonths,final AbWheelView yearWheel, final int startYear){
		this.longMonths = longMonths;
		this.dayWheel = dayWheel;
		this.shortMonths = shortMonths;
		this.yearWheel = yearWheel;
		this.startYear = startYear;
	}
	/*
	 * Scrolling listener for month
	 */
	@Override
	public void onChanged(AbWheelView wheel, int oldValue, int newValue) {
		// Position 0 is month 1; the lists hold month numbers as strings, so the number is
		// converted before each lookup.
		int month_num=newValue+1;
		if(longMonths.contains(String.valueOf(month_num))){
			dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		}else if(shortMonths.contains(String.valueOf(month_num))){
			dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		}else if(DateUtils.isLeapYear(yearWheel.getCurrentItem()+startYear)){
			dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
		}else{
			dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
		}
	}
}
