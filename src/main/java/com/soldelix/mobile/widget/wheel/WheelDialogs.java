/*
 * Builds and shows Android dialogs holding wheel pickers for an hour and minute pair, a full date,
 * a date with hour and minute, or one choice from a list of strings. Each show method inflates a
 * layout and creates a Dialog sized from the screen width. It then hands the view to a setup
 * method, which parses the optional default string into numbers and finds the wheels and buttons.
 * A bind method sets each wheel's adapter, current item, label and styling through styleWheel,
 * adds changing listeners so date wheels stay consistent, and attaches OK and cancel listeners.
 * The single-choice path also keeps its wheel, adapter, dialog, value view and type in static
 * fields for confirmSelection, so confirmSelection acts on whichever selector was bound last.
 */
package com.soldelix.mobile.widget.wheel;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.utils.DateUtils;
import com.soldelix.mobile.utils.ScreenUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 选择日期的弹出窗
 *
 */
public class WheelDialogs {
    /**
     * Package-visible selection values read by getSelectedValue and getSelectedDay; no method in
     * this class assigns them, so within this class they keep 0.
     */
    static int selectedYear = 0;
    static int selectedMonth = 0;
    static int selectedDay = 0;
    /**
     * Wheel, adapter, dialog and value view of the last single-choice selector, stored by
     * bindSelectWheel and read by confirmSelection; each new bind replaces them.
     */
    private static AbWheelView wheelView;
    private static StringWheelAdapter selectAdapter;
    private static Dialog dialog;
    private static TextView valueView;
    /**
     * Set by setupSelectOne and returned by getOkButton; for type 100 bindSelectWheel attaches no
     * OK listener, so this is how a caller reaches that button.
     */
    private static Button okButton;

    /**
     * Type of the last bound selector; confirmSelection records the chosen index into selectedTime
     * only when this is 100.
     */
    private static int dialogType;
    /**
     * Title view from the last single-choice layout, set by setupSelectOne and returned by
     * getTitleView; the titleView parameters of the date methods are separate values that shadow
     * this field.
     */
    private static TextView titleView;
    /**
     * Index last confirmed through confirmSelection with type 100, read back with
     * getSelectedValue(100); it stays 0 until then.
     */
    private static int selectedTime = 0;

    public static int getSelectedDay() {
        return selectedDay;
    }

    /**
     * Maps a type code to a stored selection: 0 gives selectedYear, 1 selectedMonth and 100
     * selectedTime, while any other code returns 0, the same as an unset value.
     */
    public static int getSelectedValue(int type) {
        int selectedIndex = 0;
        switch (type) {
            case 0:
                selectedIndex = selectedYear;
                break;
            case 1:
                selectedIndex = selectedMonth;
                break;
            case 100:
                selectedIndex = selectedTime;
                break;
            default:
                break;
        }
        return selectedIndex;
    }

    /**
     * 弹出日期或时间选择窗
     */
    public static void showDateDialog(Context context, int type, TextView valueView, TextView titleView, String defDate, String title, int year) {
        Dialog dialog = null;
        View view = null;
        // Type 0 loads the two-wheel layout that setupMonthDay binds as hour and minute; every
        // other type, 100 included, loads the three-wheel year, month and day layout.
        if (type == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.dialog_date_two, null);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.dialog_date_three, null);
        }
        // 取得屏幕宽度
        int mScreenWidth = ScreenUtils.getScreenWidth(context);
        if (dialog == null) {
            // The window is configured before setContentView because requestWindowFeature is only
            // accepted before content is added; the dialog is anchored to the bottom of the
            // screen.
            dialog = new Dialog(context, R.style.CustomDialog);
             /*
             * 去除标题栏
             */
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The screen width goes into the window attributes here and again into the content
            // layout params below, so both the window and the inflated view span the screen.
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            dialog.getWindow().setGravity(Gravity.BOTTOM);                 //底部对齐
            params.width = mScreenWidth;
            //设置窗口类型
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
            dialog.getWindow().setAttributes(params);
            //设置窗口动画
            dialog.getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        }
        dialog.setContentView(view, new ViewGroup.LayoutParams(mScreenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Type 100 shows a date picker from three years back up to the current year, type 0 a time
        // picker, and any other type an 80-year date picker whose direction depends on title, with
        // year as its fallback default year.
        if (type == 100) {
            setupYearMonthDayDefault(context, view, valueView, titleView, dialog, defDate, title);
        } else {
            if (type == 0) {
                setupMonthDay(context, view, valueView, dialog, defDate, title);
            } else {
                setupYearMonthDayLimited(context, view, valueView, titleView, dialog, defDate, title, year);
            }
        }
        dialog.show();
    }

    /**
     * 弹出年月日时分选择窗
     */
    public static void showDateTimeDialog(Context context, TextView valueView, TextView titleView, String defDate, String title) {
        Dialog dialog = null;
        // The five-wheel layout provides the year, month, day, hour and minute wheels that
        // setupYearMonthDay looks up by id.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_date_five, null);
        // 取得屏幕宽度
        int mScreenWidth = ScreenUtils.getScreenWidth(context);
        if (dialog == null) {
            dialog = new Dialog(context, R.style.CustomDialog);
            //去除标题栏
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            dialog.getWindow().setGravity(Gravity.BOTTOM);                 //底部对齐
            params.width = mScreenWidth;
            //设置窗口类型
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
            dialog.getWindow().setAttributes(params);
            //设置窗口动画
            dialog.getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        }
        dialog.setContentView(view, new ViewGroup.LayoutParams(mScreenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        setupYearMonthDay(context, view, valueView, titleView, dialog, defDate, title);
        dialog.show();
    }

    /**
     * 初始化时和分的滚轮
     */
    public static void setupMonthDay(Context context, View view, TextView valueView, final Dialog
            dialog, String defDate, String title) {
        int month;
        int day;

        boolean timeInit = false;

        LogUtils.debug("info", " defDate = " + defDate);
        // defDate is read as two-digit fields at positions 0-1 and 3-4, and the separator is
        // ignored, so "09:45" gives 9 and 45; a shorter string throws
        // StringIndexOutOfBoundsException and non-digits throw NumberFormatException.
        if (!StringUtils.isEmpty(defDate)) {
            month = Integer.parseInt(defDate.substring(0, 2));
            day = Integer.parseInt(defDate.substring(3, 5));
        } else {
            // With no default, timeInit tells bindTimeWheels to replace these zeros with the
            // current hour and minute.
            month = 0;
            day = 0;
            timeInit = true;
        }

        final AbWheelView mWheelViewM = (AbWheelView) view.findViewById(R.id.wheelView1);
        final AbWheelView mWheelViewD = (AbWheelView) view.findViewById(R.id.wheelView2);
        Button okBtn = (Button) view.findViewById(R.id.okBtn);
        Button cancelBtn = (Button) view.findViewById(R.id.cancelBtn);

        mWheelViewM.setCenterSelectDrawable(context.getResources().getDrawable(R.drawable.bg_dialog_select));
        mWheelViewD.setCenterSelectDrawable(context.getResources().getDrawable(R.drawable.bg_dialog_select));

        // month and day go in as the hour and minute defaults, and each is used directly as a
        // wheel index.
        bindTimeWheels(context, valueView, mWheelViewM, mWheelViewD, okBtn, cancelBtn, month, day, timeInit, dialog);
    }

    /**
     * 初始化年月日时分的滚轮
     */
    public static void setupYearMonthDay(Context context, View view, TextView valueView, TextView titleView, final Dialog dialog, String defDate, String title) {
        // These hold wheel indexes and offsets relative to today rather than calendar values,
        // matching how bindDateTimeWheels reads them.
        int nyear = 0;
        int nmonth = 0;
        int nday = 0;
        int nhour = 0;
        int nmin = 0;
        boolean timeInit = true;

        LogUtils.debug("info", " defDate = " + defDate);
        if (!StringUtils.isEmpty(defDate)) {

            // defDate must follow the yyyy-MM-dd HH:mm layout, since fixed positions 0-3, 5-6,
            // 8-9, 11-12 and 14-15 are cut out and the separators are never checked.
            String year = defDate.substring(0, 4);
            String month = defDate.substring(5, 7);
            String day = defDate.substring(8, 10);
            String hour = defDate.substring(11, 13);
            String min = defDate.substring(14, 16);

            Calendar calendar = Calendar.getInstance();
            // The year becomes an index from the current year, which is the year wheel's first
            // entry: a default in the current year gives 0 and one in the next year gives 1.
            nyear = Integer.parseInt(year) - calendar.get(Calendar.YEAR);

            // Calendar.MONTH is 0-based while the parsed month is 1-based, so a default in the
            // current month gives 1 and one in the next month gives 2; in March (MONTH 2), "03"
            // gives 1 and "04" gives 2. January seen from December would give 1 - 11 = -10, so it
            // is set to 2 instead.
            if (Integer.parseInt(month) == 1 && calendar.get(Calendar.MONTH) == 11) {
                nmonth = 2;
            } else {
                nmonth = Integer.parseInt(month) - calendar.get(Calendar.MONTH);
            }
            // For a next-month default the day stays absolute, to match a day wheel that starts at
            // 1; otherwise it is made relative to today. For example, the 12th when today is the
            // 10th gives 2, which bindDateTimeWheels turns into index 1, the 12th in a range
            // starting on the 11th.
            if (nmonth == 2) {
                nday = Integer.parseInt(day);
            } else {
                nday = Integer.parseInt(day) - calendar.get(Calendar.DAY_OF_MONTH);
            }
            // Hour and minute need no shift because their wheels start at 0, so the index equals
            // the value.
            nhour = Integer.parseInt(hour);
            nmin = Integer.parseInt(min);

            timeInit = false;
            LogUtils.debug("info", "year======", nyear);
            LogUtils.debug("info", "month======", nmonth);
            LogUtils.debug("info", "day======", nday);

        }
        final AbWheelView mWheelViewY = (AbWheelView) view.findViewById(R.id.wheelView1);
        final AbWheelView mWheelViewM = (AbWheelView) view.findViewById(R.id.wheelView22);
        final AbWheelView mWheelViewD = (AbWheelView) view.findViewById(R.id.wheelView3);
        final AbWheelView mWheelViewH = (AbWheelView) view.findViewById(R.id.wheelView4);
        final AbWheelView mWheelViewMin = (AbWheelView) view.findViewById(R.id.wheelView5);

        Button okBtn = (Button) view.findViewById(R.id.okBtn);
        Button cancelBtn = (Button) view.findViewById(R.id.cancelBtn1);


        mWheelViewY.setCenterSelectDrawable(context.getResources().getDrawable(R.drawable.bg_dialog_select));
        mWheelViewM.setCenterSelectDrawable(context.getResources().getDrawable(R.drawable.bg_dialog_select));
        mWheelViewD.setCenterSelectDrawable(context.getResources().getDrawable(R.drawable.bg_dialog_select));
        mWheelViewMin.setCenterSelectDrawable(context.getResources().getDrawable(R.drawable.bg_dialog_select));
        mWheelViewH.setCenterSelectDrawable(context.getResources().getDrawable(R.drawable.bg_dialog_select));

        Calendar calendar = Calendar.getInstance();
        // startYear is the current year and yearRange is 0, so the year wheel holds only that
        // year, or also the next one from December 25 on.
        bindDateTimeWheels(context, valueView, titleView, mWheelViewY, mWheelViewM, mWheelViewD, mWheelViewH, mWheelViewMin, okBtn, cancelBtn, nyear, nmonth, nday, nhour, nmin, calendar.get(Calendar.YEAR), 0, timeInit, dialog, title);
    }

    /**
     * Parses an optional yyyy-MM-dd default into an absolute year, month and day and binds three
     * date wheels; the value must follow that fixed layout, since only positions are read.
     */
    public static void setupYearMonthDayDefault(Context context, View view, TextView valueView, TextView titleView, final Dialog
            dialog, String defDate, String title) {
        int nyear = 0;
        int nmonth = 0;
        int nday = 0;
        boolean timeInit = true;

        LogUtils.debug("info", " defDate = " + defDate);
        if (!StringUtils.isEmpty(defDate)) {
            String year = defDate.substring(0, 4);
            String month = defDate.substring(5, 7);
            String day = defDate.substring(8, 10);

            // Unlike in setupYearMonthDay, these values stay absolute, because bindDateWheels
            // itself subtracts startYear from the year and 1 from the month and the day.
            nyear = Integer.parseInt(year);
            nmonth = Integer.parseInt(month);
            nday = Integer.parseInt(day);
            timeInit = false;
        }
        final AbWheelView mWheelViewY = (AbWheelView) view.findViewById(R.id.wheelView1);
        final AbWheelView mWheelViewM = (AbWheelView) view.findViewById(R.id.wheelView22);
        final AbWheelView mWheelViewD = (AbWheelView) view.findViewById(R.id.wheelView3);

        Button okBtn = (Button) view.findViewById(R.id.okBtn);
        Button cancelBtn = (Button) view.findViewById(R.id.cancelBtn1);


        mWheelViewY.setCenterSelectDrawable(context.getResources().getDrawable(R.drawable.bg_dialog_select));
        mWheelViewM.setCenterSelectDrawable(context.getResources().getDrawable(R.drawable.bg_dialog_select));
        mWheelViewD.setCenterSelectDrawable(context.getResources().getDrawable(R.drawable.bg_dialog_select));

        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH) + 1;
        if (month > 6) {
        }
        // startYear is three years back and yearRange is 3, so with current year Y the year wheel
        // lists Y-3 to Y; a default year outside that span has no matching item.
        bindDateWheels(context, valueView, titleView, mWheelViewY, mWheelViewM, mWheelViewD, okBtn, cancelBtn, nyear, nmonth, nday, calendar.get(Calendar.YEAR) - 3, 3, timeInit, dialog, title);
    }

    /**
     * mod serves as the fallback default year when title is "0" and defDate is empty; a mod of 0
     * leaves today as the default.
     */
    public static void setupYearMonthDayLimited(Context context, View view, TextView valueView, TextView titleView, final Dialog dialog, String defDate, String title, int mod) {
        int nyear = 0;
        int nmonth = 0;
        int nday = 0;
        boolean timeInit = true;
        int yearRange = 80;

        LogUtils.debug("info", " defDate = " + defDate);
        if (!StringUtils.isEmpty(defDate)) {
            String year = defDate.substring(0, 4);
            String month = defDate.substring(5, 7);
            String day = defDate.substring(8, 10);

            nyear = Integer.parseInt(year);
            nmonth = Integer.parseInt(month);
            nday = Integer.parseInt(day);
            timeInit = false;
        }
        final AbWheelView mWheelViewY = (AbWheelView) view.findViewById(R.id.wheelView1);
        final AbWheelView mWheelViewM = (AbWheelView) view.findViewById(R.id.wheelView22);
        final AbWheelView mWheelViewD = (AbWheelView) view.findViewById(R.id.wheelView3);

        Button okBtn = (Button) view.findViewById(R.id.okBtn);
        Button cancelBtn = (Button) view.findViewById(R.id.cancelBtn1);


        mWheelViewY.setCenterSelectDrawable(context.getResources().getDrawable(R.drawable.bg_dialog_select));
        mWheelViewM.setCenterSelectDrawable(context.getResources().getDrawable(R.drawable.bg_dialog_select));
        mWheelViewD.setCenterSelectDrawable(context.getResources().getDrawable(R.drawable.bg_dialog_select));

        Calendar calendar = Calendar.getInstance();
        // A title of "0" puts the 80-year range before the current year, from current - 80 to
        // current; any other title starts at the current year and runs 80 years ahead.
        if (StringUtils.equals("0", title)) {
            // 没有默认日期时，默认为传入年份的1月1日
            if (timeInit && mod != 0) {
                timeInit = false;
                // Clearing timeInit makes bindDateWheels keep this January 1 instead of replacing
                // it with today.
                nyear = mod;
                nmonth = 1;
                nday = 1;
            }
            bindDateWheels(context, valueView, titleView, mWheelViewY, mWheelViewM, mWheelViewD, okBtn, cancelBtn, nyear, nmonth, nday, calendar.get(Calendar.YEAR) - yearRange, yearRange, timeInit, dialog, title);
        } else {
            bindDateWheels(context, valueView, titleView, mWheelViewY, mWheelViewM, mWheelViewD, okBtn, cancelBtn, nyear, nmonth, nday, calendar.get(Calendar.YEAR), yearRange, timeInit, dialog, title);
        }
    }



    /**
     * 弹出单项选择窗
     */
    public static void showSelectDialog(Context context, TextView valueView, List<String>
            values, int type, int defIndex) {
        Dialog dialog = null;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_one, null);

        // 取得屏幕宽度
        int abScreenWidth = ScreenUtils.getScreenWidth(context);
        // The content takes five-sixths of the screen width using integer division, for example
        // 1080 - 180 = 900, while the window itself gets the full width and is centered.
        int mScreenWidth = abScreenWidth - abScreenWidth / 6;
        if (dialog == null) {
            dialog = new Dialog(context, R.style.CustomDialog);
            //去除标题栏
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            dialog.getWindow().setGravity(Gravity.CENTER);  //中心
            params.width = abScreenWidth;
            //设置窗口类型
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
            dialog.getWindow().setAttributes(params);
            //设置窗口动画
            dialog.getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        }
        dialog.setContentView(view, new ViewGroup.LayoutParams(mScreenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        // defIndex passes through unchanged and becomes the wheel's initial current item.
        setupSelectOne(context, view, valueView, values, type, defIndex, dialog);
        dialog.show();
    }

    public static void setupSelectOne(final Context context, View view, TextView valueView, List<String> values, int type, int defIndex, final Dialog dialog) {
        final AbWheelView wva = (AbWheelView) view.findViewById(R.id.wheelView1);

        // okButton and titleView are kept in static fields so getOkButton and getTitleView can
        // return them after the dialog is shown.
        okButton = (Button) view.findViewById(R.id.btn_ok);
        Button cancelBtn = (Button) view.findViewById(R.id.btn_cancel);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        wva.setCenterSelectDrawable(context.getResources().getDrawable(R.drawable.bg_dialog_select));
        bindSelectWheel(context, valueView, wva, okButton, cancelBtn, dialog, values, type, defIndex);
    }

    /**
     * 绑定年月日时分
     */
    public static void bindDateTimeWheels(Context context, final TextView valueView, TextView titleView,
                                           final AbWheelView mWheelViewY,//年
                                           final AbWheelView mWheelViewMo,//月
                                           final AbWheelView mWheelViewD,//日
                                           final AbWheelView mWheelViewH,//时
                                           final AbWheelView mWheelViewMin,//分钟
                                           Button okBtn,
                                           Button cancelBtn,
                                           int nyear,//默认年
                                           int nmonth,//默认月
                                           int nday,//默认日
                                           int nhour,//默认时
                                           int nmin,//默认分
                                           int startYear,//开始的年份
                                           int yearRange,//年份范围
                                           boolean timeInit,//为true时使用当前时间
                                           final Dialog dialog, final String title) {
        // nmonth is compared with this value; 2 is what setupYearMonthDay produces for a default
        // in the month after the current one, so the test chooses between the current-month and
        // next-month day ranges.
        final int limitstartMonth = 2;//二月
        // December is checked both for the year rollover and to keep a 13th month from being
        // offered.
        final int limitMonth = 12;//十二月
        // Months are kept as strings because membership is tested with String.valueOf of a month
        // number.
        String[] months31 = {"1", "3", "5", "7", "8", "10", "12"};
        String[] months30 = {"4", "6", "9", "11"};

        Calendar today = Calendar.getInstance();
        int cyear = today.get(Calendar.YEAR);
        int cmonth = today.get(Calendar.MONTH) + 1;
        LogUtils.debug("info", "month====", cmonth);
        int cday = today.get(Calendar.DAY_OF_MONTH);
        LogUtils.debug("info", "day====", cday);
        int chour = today.get(Calendar.HOUR_OF_DAY);
        int cmin = today.get(Calendar.MINUTE);

        //当前为12月且日期不小于25时，年份延至下一年
        int endYear = cmonth == limitMonth && cday >= 25 ? (startYear + 1) : startYear + yearRange;
        // Without a default, the year wheel points at startYear (index 0), month and day at their
        // first entries, and hour and minute at the current clock.
        if (timeInit) {
            nyear = 0;
            nmonth = 1;
            nday = 1;
            nhour = chour;
            nmin = cmin;
        }

        List<String> longMonths = Arrays.asList(months31);
        List<String> shortMonths = Arrays.asList(months30);
        // The year wheel is not cyclic, and nyear is used directly as its index, so 1 selects
        // startYear + 1.
        mWheelViewY.setAdapter(new NumericWheelAdapter(startYear, endYear));
        mWheelViewY.setCyclic(false);
        mWheelViewY.setLabel("年");
        mWheelViewY.setCurrentItem(nyear);
        mWheelViewY.setLabelTextColor(Integer.MIN_VALUE);
        styleWheel(context,mWheelViewY);

        //月份的绑定
        if (nmonth != limitstartMonth) {
            // When fewer than seven days remain in a 31-day month, the range spills into the next
            // month: today's month and the next are offered, with days from tomorrow to 31. For
            // example, day 27 gives days 28 to 31.
            if (longMonths.contains(String.valueOf(cmonth))) {
                if ((31 - cday) < 7) {
                    // In December the next month would be 13, so only December is offered, with
                    // the same remaining days.
                    if (cmonth == limitMonth) {
                        mWheelViewMo.setAdapter(new NumericWheelAdapter(cmonth, cmonth));
                        mWheelViewD.setAdapter(new NumericWheelAdapter(cday + 1, 31));
                    } else {
                        mWheelViewMo.setAdapter(new NumericWheelAdapter(cmonth, cmonth + 1));
                        mWheelViewD.setAdapter(new NumericWheelAdapter(cday + 1, 31));
                    }
                } else {
                    mWheelViewMo.setAdapter(new NumericWheelAdapter(cmonth, cmonth));
                    // This opens a seven-day window starting tomorrow; for example day 10 gives
                    // days 11 to 17.
                    cday = cday + 7;
                    mWheelViewD.setAdapter(new NumericWheelAdapter(cday - 6, cday));//月份加现在的天数
                }
            } else if (shortMonths.contains(String.valueOf(cmonth))) {//4、6、9、11月的最后一天为30天
                // The same rule applies to 30-day months, so day 25 gives days 26 to 30; November
                // is the last such month, so cmonth + 1 never exceeds 12 here.
                if ((30 - cday) < 7) {
                    mWheelViewMo.setAdapter(new NumericWheelAdapter(cmonth, cmonth + 1));
                    mWheelViewD.setAdapter(new NumericWheelAdapter(cday + 1, 30));
                } else {
                    mWheelViewMo.setAdapter(new NumericWheelAdapter(cmonth, cmonth));
                    cday = cday + 7;
                    mWheelViewD.setAdapter(new NumericWheelAdapter(cday - 6, cday));//月份加现在的天数
                }
            } else {
                //二月份
                if (DateUtils.isLeapYear(cyear)) {
                    // February ends on day 29 in a leap current year and on day 28 otherwise; day
                    // 24 of a 28-day February gives days 25 to 28.
                    if ((29 - cday) < 7) {
                        mWheelViewMo.setAdapter(new NumericWheelAdapter(cmonth, cmonth + 1));
                        mWheelViewD.setAdapter(new NumericWheelAdapter(cday + 1, 29));
                    } else {
                        mWheelViewMo.setAdapter(new NumericWheelAdapter(cmonth, cmonth));
                        cday = cday + 7;
                        mWheelViewD.setAdapter(new NumericWheelAdapter(cday - 6, cday));//月份加现在的天数
                    }
                } else {//非闰年
                    if ((28 - cday) < 7) {
                        mWheelViewMo.setAdapter(new NumericWheelAdapter(cmonth, cmonth + 1));
                        mWheelViewD.setAdapter(new NumericWheelAdapter(cday + 1, 28));
                    } else {
                        mWheelViewMo.setAdapter(new NumericWheelAdapter(cmonth, cmonth));
                        cday = cday + 7;
                        mWheelViewD.setAdapter(new NumericWheelAdapter(cday - 6, cday));//月份加现在的天数
                    }
                }

            }

        } else {
            // For a next-month default the day wheel holds only the part of the seven-day window
            // past month end. From December that part falls in January: day 28 gives 7 - (31 - 28)
            // = 4, so days 1 to 4.
            if (cmonth == limitMonth) {//12月,跨年
                mWheelViewMo.setAdapter(new NumericWheelAdapter(1, 1));
                mWheelViewD.setAdapter(new NumericWheelAdapter(1, 7 - (31 - cday)));
            } else {
                if (longMonths.contains(String.valueOf(cmonth))) {
                    mWheelViewMo.setAdapter(new NumericWheelAdapter(cmonth, cmonth + 1));
                    // A 31-day month on day 27 gives 7 - (31 - 27) = 3, so days 1 to 3 of the next
                    // month.
                    mWheelViewD.setAdapter(new NumericWheelAdapter(1, 7 - (31 - cday)));
                } else if (shortMonths.contains(String.valueOf(cmonth))) {
                    mWheelViewMo.setAdapter(new NumericWheelAdapter(cmonth, cmonth + 1));
                    mWheelViewD.setAdapter(new NumericWheelAdapter(1, 7 - (30 - cday)));
                } else {
                    // Here leap years are tested on the year selected on the year wheel, not on
                    // the current year as in the branch above.
                    if (DateUtils.isLeapYear(mWheelViewY.getCurrentItem() + startYear)) {//闰年
                        mWheelViewMo.setAdapter(new NumericWheelAdapter(cmonth, cmonth + 1));
                        mWheelViewD.setAdapter(new NumericWheelAdapter(1, 7 - (29 - cday)));
                    } else {//非闰年
                        mWheelViewMo.setAdapter(new NumericWheelAdapter(cmonth, cmonth + 1));
                        mWheelViewD.setAdapter(new NumericWheelAdapter(1, 7 - (28 - cday)));
                    }
                }
            }
        }

        mWheelViewMo.setCyclic(false);
        mWheelViewMo.setLabel("月");
        // nmonth 1 selects the first listed month and 2 the second, so the offsets from
        // setupYearMonthDay pick the current or the next month.
        mWheelViewMo.setCurrentItem(nmonth - 1);
        mWheelViewMo.setLabelTextColor(Integer.MIN_VALUE);
        styleWheel(context,mWheelViewMo);

        mWheelViewD.setCyclic(false);
        mWheelViewD.setLabel("日");
        // nday - 1 indexes from the first day in the range, which starts at tomorrow or at 1
        // rather than at the calendar day.
        mWheelViewD.setCurrentItem(nday - 1);
        mWheelViewD.setLabelTextColor(Integer.MIN_VALUE);
        styleWheel(context,mWheelViewD);
        //年份、月份变化
        YearWheelListener mYearWheelListener = new YearWheelListener(startYear, mWheelViewMo, mWheelViewD, longMonths, shortMonths);
        MonthWheelListener mMonthWheelListener = new MonthWheelListener(longMonths, mWheelViewD, shortMonths, mWheelViewY, startYear);
        mWheelViewY.addChangingListener(mYearWheelListener);
        mWheelViewMo.addChangingListener(mMonthWheelListener);

        // Hour and minute wheels are cyclic from 0, so indexes equal values and scrolling past 23
        // or 59 wraps to 0.
        mWheelViewH.setAdapter(new NumericWheelAdapter(0, 23));
        mWheelViewH.setCyclic(true);
        mWheelViewH.setLabel("点");
        mWheelViewH.setCurrentItem(nhour);
        mWheelViewH.setLabelTextColor(Integer.MIN_VALUE);
        styleWheel(context,mWheelViewH);

        mWheelViewMin.setAdapter(new NumericWheelAdapter(0, 59));
        mWheelViewMin.setCyclic(true);
        mWheelViewMin.setLabel("分");
        mWheelViewMin.setCurrentItem(nmin);
        mWheelViewMin.setLabelTextColor(Integer.MIN_VALUE);
        styleWheel(context,mWheelViewMin);
        //确定
        okBtn.setOnClickListener(new DateTimeOkListener(dialog, mWheelViewY, mWheelViewMo, mWheelViewD, mWheelViewH, mWheelViewMin, title, valueView, titleView));
        //取消
        cancelBtn.setOnClickListener(new DateTimeCancelListener(dialog));
    }


    /**
     * 绑定日期
     *
     * @param context
     * @param valueView     选择后的值显示位置
     * @param titleView     选择框顶部显示的内容
     * @param mWheelViewY   年轮
     * @param mWheelViewMo  月轮
     * @param mWheelViewD   天轮
     * @param okBtn
     * @param cancelBtn
     * @param nyear         默认年
     * @param nmonth        默认月
     * @param nday          默认天数
     * @param startYear     开始的年
     * @param yearRange     年份范围（结束的年为开始的年+该值）
     * @param timeInit      为true时使用当前日期
     * @param dialog        弹出框
     * @param title         选择时间类型
     */
    public static void bindDateWheels(Context context, final TextView valueView, TextView titleView,
                                       final AbWheelView mWheelViewY,//年
                                       final AbWheelView mWheelViewMo,//月
                                       final AbWheelView mWheelViewD,//日
                                       Button okBtn,
                                       Button cancelBtn,
                                       int nyear,//默认年
                                       int nmonth,//默认月
                                       int nday,//默认日
                                       int startYear,//开始的年份
                                       int yearRange,//年份范围
                                       boolean timeInit,//为true时使用当前日期
                                       final Dialog dialog, String title) {
        String[] months31 = {"1", "3", "5", "7", "8", "10", "12"};
        String[] months30 = {"4", "6", "9", "11"};

        Calendar today = Calendar.getInstance();
        int cyear = today.get(Calendar.YEAR);
        int cmonth = today.get(Calendar.MONTH) + 1;
        int cday = today.get(Calendar.DAY_OF_MONTH);

        int endYear = startYear + yearRange;
        // Today's date replaces the defaults here as absolute numbers, whereas in
        // bindDateTimeWheels timeInit sets indexes.
        if (timeInit) {
            //进来时，当前的年月日
            nyear = cyear;
            nmonth = cmonth;
            nday = cday;
        }

        List<String> longMonths = Arrays.asList(months31);
        List<String> shortMonths = Arrays.asList(months30);
        mWheelViewY.setAdapter(new NumericWheelAdapter(startYear, endYear));
        // Unlike the date-time picker, all three wheels here are cyclic, so scrolling past endYear
        // wraps back to startYear.
        mWheelViewY.setCyclic(true);
        mWheelViewY.setLabel("年");
        // The year is stored as an index from startYear; a default year outside the range gives an
        // index the adapter does not cover.
        mWheelViewY.setCurrentItem(nyear - startYear);
        mWheelViewY.setLabelTextColor(Integer.MIN_VALUE);
        styleWheel(context,mWheelViewY);

        // Months run from 1 to 12, so the index is month - 1; March, 3, is index 2.
        mWheelViewMo.setAdapter(new NumericWheelAdapter(1, 12));
        mWheelViewMo.setCyclic(true);
        mWheelViewMo.setLabel("月");
        mWheelViewMo.setCurrentItem(nmonth - 1);
        mWheelViewMo.setLabelTextColor(Integer.MIN_VALUE);
        styleWheel(context,mWheelViewMo);

        // The day count follows the selected default month and year.
        if (longMonths.contains(String.valueOf(nmonth))) {
            mWheelViewD.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (shortMonths.contains(String.valueOf(nmonth))) {
            mWheelViewD.setAdapter(new NumericWheelAdapter(1, 30));
        } else {//二月
            // February's length follows the default year, so a leap nyear gives 29 days; with
            // timeInit that year is the current one.
            int year = nyear;
            if(DateUtils.isLeapYear(year)){//闰年
                mWheelViewD.setAdapter(new NumericWheelAdapter(1, 29));
            }else{//非闰年
                mWheelViewD.setAdapter(new NumericWheelAdapter(1, 28));
            }
        }

        mWheelViewD.setCyclic(true);
        mWheelViewD.setLabel("日");
        // Day 15 is index 14; a default day beyond the month's count, such as 31 in a 30-day
        // month, has no matching item.
        mWheelViewD.setCurrentItem(nday - 1);
        mWheelViewD.setLabelTextColor(Integer.MIN_VALUE);
        styleWheel(context,mWheelViewD);

        // Both listeners get startYear and the two month lists, the same inputs used above to size
        // the day wheel.
        YearChangedListener mYearChangedListener = new YearChangedListener(startYear, longMonths, mWheelViewMo, mWheelViewD, shortMonths);
        MonthChangedListener mMonthChangedListener = new MonthChangedListener(longMonths, mWheelViewD, shortMonths, mWheelViewY, startYear);
        mWheelViewY.addChangingListener(mYearChangedListener);
        mWheelViewMo.addChangingListener(mMonthChangedListener);
        
        //确定
        okBtn.setOnClickListener(new DateOkListener(dialog, mWheelViewY, mWheelViewMo, mWheelViewD, title, valueView, titleView));
        //取消
        cancelBtn.setOnClickListener(new DateCancelListener(dialog));
    }


    /**
     * 绑定单项选择框
     *
     * @param context
     * @param valueView
     * @param mWheelViewY
     * @param okBtn
     * @param cancelBtn
     * @param dialog
     * @param items
     */
    public static void bindSelectWheel(Context context, final TextView valueView, final AbWheelView mWheelViewY, Button okBtn, Button cancelBtn, final Dialog dialog, final List<String> items, int type, int index) {
        // The adapter gets the list and its size, so a null list throws NullPointerException here
        // before anything is shown.
        StringWheelAdapter adapter = new StringWheelAdapter(items, items.size());
        mWheelViewY.setAdapter(adapter);
        mWheelViewY.setCyclic(false);
        mWheelViewY.setCurrentItem(index);
        styleWheel(context,mWheelViewY);
        // These statics are overwritten on each call, which ties confirmSelection to the selector
        // bound most recently.
        wheelView = mWheelViewY;
        selectAdapter = adapter;
        WheelDialogs.dialog = dialog;
        WheelDialogs.valueView = valueView;
        dialogType = type;
        // Type 100 gets no OK listener here; its choice is confirmed through confirmSelection, the
        // only place that records selectedTime, and the button is reachable through getOkButton.
        if(type!=100){
            //确定
            okBtn.setOnClickListener(new SelectOkListener(mWheelViewY, adapter, valueView, dialog, type));
        }
        //取消
        cancelBtn.setOnClickListener(new SelectCancelListener(dialog));
    }

    /**
     * 绑定时间选择框
     *
     * @param context
     * @param valueView     选择之后放置值的view
     * @param mWheelViewH   小时
     * @param mWheelViewMin 分钟
     * @param okBtn
     * @param cancelBtn
     * @param nhour         默认小时
     * @param nmin          默认分钟
     * @param timeInit      为true时使用当前时间
     * @param dialog        弹出框
     */
    public static void bindTimeWheels(Context context, final TextView valueView, final AbWheelView mWheelViewH, final AbWheelView mWheelViewMin, Button okBtn, Button cancelBtn, int nhour, int nmin, boolean timeInit, final Dialog dialog) {
        Calendar today = Calendar.getInstance();
        int chour = today.get(Calendar.HOUR_OF_DAY);
        int cmin = today.get(Calendar.MINUTE);
        // timeInit replaces any given values with the current clock; at 14:07 that gives 14 and 7.
        if (timeInit) {
            nhour = chour;
            nmin = cmin;
        }
        // The fields are not zero-padded, so 9 and 5 log as "9:5".
        String timeStr = nhour + ":" + nmin;
        DateUtils.log(timeStr);
        mWheelViewH.setAdapter(new NumericWheelAdapter(0, 23));
        mWheelViewH.setCyclic(true);
        mWheelViewH.setLabel("点");
        // The hour wheel starts at 0, so the hour itself is the index.
        mWheelViewH.setCurrentItem(nhour);
        mWheelViewH.setLabelTextColor(Integer.MIN_VALUE);
        styleWheel(context,mWheelViewH);

        // The minute adapter runs from 0 to 59, so the current item is nmin.
        mWheelViewMin.setAdapter(new NumericWheelAdapter(0, 59));
        mWheelViewMin.setCyclic(true);
        mWheelViewMin.setLabel("分");
        mWheelViewMin.setCurrentItem(nmin);
        mWheelViewMin.setLabelTextColor(Integer.MIN_VALUE);
        styleWheel(context,mWheelViewMin);
        //确定
        okBtn.setOnClickListener(new TimeOkListener(mWheelViewH, mWheelViewMin, valueView, dialog));
        //取消
        cancelBtn.setOnClickListener(new DialogCancelListener(dialog));
    }

    /**
     * Applies the shared text sizes and resource colors. Each bind method calls it after setting a
     * wheel's label and label color, and it leaves that label color unchanged.
     */
    public static void styleWheel(Context context,AbWheelView mWheelViewH) {
        //itemTExtsize滚轮文字大小，labelsize滚轮标题大小，valuesize弹出框滚轮确定后显示标题值大小
        mWheelViewH.setItemTextSize(24);
        mWheelViewH.setLabelTextSize(28);
        mWheelViewH.setValueTextSize(28);
        mWheelViewH.setValueTextColor(context.getResources().getColor(R.color.tx_color));
        mWheelViewH.setItemTextColor(context.getResources().getColor(R.color.tx_gray));
    }

    /**
     * Returns the OK button from the last setupSelectOne, or null before the first one.
     */
    public static Button getOkButton() {
        return okButton;
    }

    /**
     * Null until setupSelectOne has run once.
     */
    public static TextView getTitleView() {
        return titleView;
    }

    /**
     * Needs a prior bindSelectWheel, because wheelView and selectAdapter start out null. It reads
     * the current index, looks up that item's text in the adapter, writes the text to valueView
     * and dismisses the dialog.
     */
    public static void confirmSelection() {
        int item = wheelView.getCurrentItem();
        String value = selectAdapter.getItem(item);
        if (valueView != null) {
            valueView.setText(value);
        }
        if (dialog != null) {
            dialog.dismiss();
        }

        LogUtils.debug("info", "type===", dialogType);
        // Only type 100 stores the index, so picking the third item sets selectedTime to 2; other
        // types keep only the text in valueView.
        switch (dialogType){
            case 100:
                selectedTime = item;
                break;
            default:
                break;
        }
    }
}
