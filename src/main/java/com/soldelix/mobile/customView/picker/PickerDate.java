/*
 * Holds a year, a month counted from 1, and a day as plain ints. The values are set directly, from
 * a Calendar, or by parsing a "yyyy-MM-dd" string, and they are stored as given without range
 * checks.
 */
package com.soldelix.mobile.customView.picker;

import java.util.Calendar;

public class PickerDate implements Cloneable {
    private int year;
    private int month;
    private int day;

    public PickerDate() {

    }

    public PickerDate(int y, int m, int d) {
        year = y;
        month = m;
        day = d;
    }

    public PickerDate(Calendar calendar) {
        setFromCalendar(calendar);
    }

    /**
     * Splits the string on '-' again for each part. Null input or a count other than three parts
     * throws, and a non-numeric part makes Integer.valueOf throw NumberFormatException.
     */
    private int parseDatePart(String date, int index) throws Exception {
        if (date != null) {
            String[] dStrs = date.split("-");
            if (dStrs.length == 3) {
                return Integer.valueOf(dStrs[index]);
            }
        }

        throw new Exception();
    }

    public PickerDate copy() {
        return new PickerDate(year, month, day);
    }

    public void setYear(int y) {
        year = y;
    }

    /**
     * 解析日期串，分解为年、月、日
     *
     * @param dateStr 格式为：yyyy-MM-dd
     * @return
     */
    public boolean parseDate(String dateStr) {
        boolean parsed = false;
        try {
            if (dateStr != null) {
                // The fields are assigned one at a time, so for "1990-ab-01" the year becomes
                // 1990, month and day keep their old values, and false is returned.
                year = parseDatePart(dateStr, 0);
                month = parseDatePart(dateStr, 1);
                day = parseDatePart(dateStr, 2);
                parsed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return parsed;
    }

    public boolean setFromCalendar(Calendar calendar) {
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so January is stored as 1.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        return true;
    }

    public int getYear() {
        return year;
    }

    public void setMonth(int m) {
        month = m;
    }

    public int getMonth() {
        return month;
    }

    public void setDay(int d) {
        day = d;
    }

    public int getDay() {
        return day;
    }

    public boolean setToToday() {
        return setFromCalendar(Calendar.getInstance());
    }

    /**
     * Builds the copy with copy() rather than super.clone().
     */
    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public String toString() {
        return "DatePickerDate [year=" + year + ", month=" + month + ", day=" + day + "]";
    }
}
