/*
 * Opens the two picker dialogs and wires them to a text view. For the time range, two one-element
 * arrays are shared by reference between the start and end change handlers and the end-time
 * validator, so each sees the latest labels. For dates, the starting date is read from the text
 * view or falls back to a default year and is kept in the static selected fields.
 * DatePickedUpdater writes those fields and DateResetUpdater reads them back into the text view.
 */
package com.soldelix.mobile.customView.picker;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import java.util.Calendar;
import java.util.TimeZone;

public class PickerHelper {

    /**
     * 显示时间时间选择器
     * 创建选择起始时间弹窗，仅弹出显示
     *
     * @param timeItem
     * @param context
     */
    public static void showTimeRangePicker(final TextView timeItem, final Activity context) {
        // One-element arrays act as mutable holders shared by the handler objects; both start at
        // the first label.
        final String[] startTime = {"01:00"};
        final String[] endTime = {"01:00"};
        // One label per hour from 01:00 to 24:00, so position n stands for hour n+1.
        String[] strings = new String[]{"01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};

        final SoldelixTwoPickerDialog twoPickerDialog = new SoldelixTwoPickerDialog(context);
        twoPickerDialog.setTitleText("选择起止时间");
        twoPickerDialog.setAdapter(new StringArrayAdapter(strings));

        //设置重置点击后的回调
        twoPickerDialog.setRightListener(new TimeRangeResetUpdater(timeItem));

        //设置确定点击后的回调
        twoPickerDialog.setLeftListener(new EndTimeValidator(startTime, endTime, context, timeItem), timeItem.getText().toString());


        //设置选择时间变化时的回调(也是默认选择时间)
        twoPickerDialog.setItemChangeListeners(new StartTimeChangeHandler(startTime, strings, timeItem, endTime), new EndTimeChangeHandler(endTime, strings, timeItem, startTime));
        twoPickerDialog.show();
    }

    /**
     * Static, so they are shared by every date picker shown; month and day carry over between
     * calls to showDatePicker.
     */
    static int selectedYear = 1990;
    static int selectedMonth = 1;
    static int selectedDay = 1;

    /**
     * 获得默认到年时间
     * @return
     */
    public static int getDefaultYear() {
        Calendar c = Calendar.getInstance();
        // The year is computed in the GMT+8 zone and not the device zone.
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        int selectedYear = c.get(Calendar.YEAR);
        // Returns the year before the current one, so a current year N gives N-1.
        selectedYear = selectedYear - 1;
        return selectedYear;
    }


    /**
     * 创建spinner选择弹窗
     *
     * @param context
     * @param pickerType 日期选择器的格式
     */

    public static void showDatePicker(final TextView textView, Context context, int pickerType) {
        // Type 1 defaults to last year and any other type to 1990; month and day keep whatever an
        // earlier call left.
        if (pickerType == 1) {
            selectedYear = getDefaultYear();
        } else {
            selectedYear = 1990;
        }

        String defaultDateText = String.valueOf(textView.getText().toString());
        String[] beforeSplit = defaultDateText.split("-");
        // A text with three or more dash parts overrides the defaults, so "1990-01-01" gives 1990,
        // 1, 1; a non-numeric part throws NumberFormatException out of this method.
        if (beforeSplit.length > 2) {
            selectedYear = Integer.valueOf(beforeSplit[0]);
            selectedMonth = Integer.valueOf(beforeSplit[1]);
            selectedDay = Integer.valueOf(beforeSplit[2]);
        }

        final SoldelixDatePickerDialog datePickerDialog = new SoldelixDatePickerDialog(context);
        datePickerDialog.setResultListener(new TextViewUpdater(textView), textView.getText().toString());
        final DatePicker datePicker = datePickerDialog.getDatePicker();
        // Start date is 1900-01-01 and end date is today, read from the device calendar.
        datePicker.setStartDate(new PickerDate(1900, 1, 1));
        datePicker.setEndDate(new PickerDate(Calendar.getInstance()));
        datePicker.setCurrentDate(new PickerDate(selectedYear, selectedMonth, selectedDay));
        // Each wheel change updates the text view and the static fields live; the confirm listener
        // then rewrites the text from those fields.
        datePicker.setOnDatePickerChangeListener(new DatePickedUpdater(textView));
        datePickerDialog.setConfirmListener(new DateResetUpdater(textView));
        datePickerDialog.show();
    }
}
