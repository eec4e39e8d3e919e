/*
 * Rebuilds the month and day wheels of the date-time picker when its year wheel moves, working
 * from today's date rather than the month selected on the month wheel. The new index plus yearBase
 * gives the year. The year after yearBase narrows the months to January, while any other year
 * brings back a window starting tomorrow. The month lists hold strings, so lookups use
 * String.valueOf(month).
 */
package com.soldelix.mobile.widget.wheel;

import com.soldelix.core.utils.LogUtils;
import com.soldelix.mobile.utils.DateUtils;

import java.util.Calendar;
import java.util.List;

class YearWheelListener implements OnWheelChangedListener {
    /**
     * The year at index 0 of the year wheel; bindDateTimeWheels passes its startYear.
     */
    private final int yearBase;
    private final AbWheelView monthWheel;
    private final AbWheelView dayWheel;
    private final List monthsWith31Days;
    private final List monthsWith30Days;

    YearWheelListener(int yearBase, AbWheelView monthWheel, AbWheelView dayWheel,
                      List monthsWith31Days, List monthsWith30Days) {
        this.yearBase = yearBase;
        this.monthWheel = monthWheel;
        this.dayWheel = dayWheel;
        this.monthsWith31Days = monthsWith31Days;
        this.monthsWith30Days = monthsWith30Days;
    }

    @Override
    public void onChanged(AbWheelView wheel, int oldValue, int newValue) {
        int year = yearBase + newValue;
        LogUtils.debug("info", "year_num===", year);
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // The next year offers only January, with the days left of the seven-day window: on the
        // 28th, 7 - (31 - 28) gives days 1 to 4.
        if (year == yearBase + 1) {//下一年的时候
            monthWheel.setAdapter(new NumericWheelAdapter(1, 1));
            dayWheel.setAdapter(new NumericWheelAdapter(1, 7 - (31 - day)));
            dayWheel.setCurrentItem(0);
            dayWheel.setCyclic(false);
        } else {
            dayWheel.setCyclic(false);
            dayWheel.setCurrentItem(0);
            LogUtils.debug("info", "mWheelViewM.getCurrentItem() + 1======", month);
            if (monthsWith31Days.contains(String.valueOf(month))) {
                if (31 - day < 7) {
                    // Math.min keeps December from offering a 13th month.
                    monthWheel.setAdapter(new NumericWheelAdapter(month, Math.min(month + 1, 12)));
                    dayWheel.setAdapter(new NumericWheelAdapter(day + 1, 31));
                } else {
                    monthWheel.setAdapter(new NumericWheelAdapter(month, month));
                    // With enough days left, days run from tomorrow to day + 8, so day 10 gives 11
                    // to 18.
                    dayWheel.setAdapter(new NumericWheelAdapter(day + 1, 7 + day + 1));
                }
            } else if (monthsWith30Days.contains(String.valueOf(month))) {
                // For 30-day months and February only the day wheel is replaced, and the month
                // wheel keeps its previous adapter.
                if (30 - day < 7) {
                    dayWheel.setAdapter(new NumericWheelAdapter(day + 1, 30));
                } else {
                    dayWheel.setAdapter(new NumericWheelAdapter(day + 1, 7 + day + 1));
                }
            } else {
                //二月份
                if (DateUtils.isLeapYear(year)) {
                    if ((29 - day) < 7) {
                        dayWheel.setAdapter(new NumericWheelAdapter(day + 1, 29));
                    } else {
                        dayWheel.setAdapter(new NumericWheelAdapter(day + 1, 7 + day + 1));
                    }
                } else {//非闰年
                    if ((28 - day) < 7) {
                        dayWheel.setAdapter(new NumericWheelAdapter(day + 1, 28));
                    } else {
                        dayWheel.setAdapter(new NumericWheelAdapter(day + 1, 7 + day + 1));
                    }
                }
            }
        }
    }
}
