/*
 * Rebuilds the day wheel when the month wheel moves, for a month list that starts at the current
 * month, so today and earlier days cannot be picked. In both cases the day wheel is reset to its
 * first item and made non-cyclic.
 */
package com.soldelix.mobile.widget.wheel;

import com.soldelix.core.utils.LogUtils;
import com.soldelix.mobile.utils.DateUtils;

import java.util.Calendar;
import java.util.List;

class MonthWheelListener implements OnWheelChangedListener {
	private final List longMonths;
	private final AbWheelView dayWheel;
	private final List shortMonths;
	private final AbWheelView yearWheel;
	private final int startYear;
	MonthWheelListener(final List longMonths,final AbWheelView dayWheel,
			final List shortMonths,final AbWheelView yearWheel, final int startYear){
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
		Calendar calendar = Calendar.getInstance();
		int currentMonth = calendar.get(Calendar.MONTH)+1;
		int today =calendar.get(Calendar.DAY_OF_MONTH);
		// Position 0 is the current month, position 1 the next, and so on.
		int month_num=newValue+currentMonth;
		LogUtils.d("info", "month_num=====",month_num);
		// In the current month, days run from tomorrow to the month's last day; for example, today
		// 20 in a 30-day month gives 21 to 30.
		if(month_num==currentMonth){
			if(longMonths.contains(String.valueOf(month_num))){
				dayWheel.setAdapter(new NumericWheelAdapter(today+1, 31));
			}else if(shortMonths.contains(String.valueOf(month_num))){
				dayWheel.setAdapter(new NumericWheelAdapter(today+1, 30));
			}else if(DateUtils.isLeapYear(yearWheel.getCurrentItem()+startYear)){
				dayWheel.setAdapter(new NumericWheelAdapter(today+1, 29));
			}else{
				dayWheel.setAdapter(new NumericWheelAdapter(today+1, 28));
			}
			dayWheel.setCurrentItem(0);
			dayWheel.setCyclic(false);
		}else{
			// In a later month, month_num-1 picks the previous month's length, and 7 minus the
			// days left in it gives the end day; for example, today 28 in a 31-day month gives
			// days 1 to 4.
			if(longMonths.contains(String.valueOf(month_num-1))){
				dayWheel.setAdapter(new NumericWheelAdapter(1, 7-(31-today)));
			}else if(shortMonths.contains(String.valueOf(month_num-1))){
				dayWheel.setAdapter(new NumericWheelAdapter(1, 7-(30-today)));
			}else if(DateUtils.isLeapYear(yearWheel.getCurrentItem()+startYear)){
				dayWheel.setAdapter(new NumericWheelAdapter(1, 7-(29-today)));
			}else{
				dayWheel.setAdapter(new NumericWheelAdapter(1, 7-(28-today)));
			}
			dayWheel.setCurrentItem(0);
			dayWheel.setCyclic(false);
		}
	}
}
