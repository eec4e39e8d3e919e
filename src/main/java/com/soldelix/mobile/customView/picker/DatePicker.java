/*
 * Three-column year, month and day picker that keeps a current date clamped between a start date
 * and an end date. The constructor reads the three dates and the title flag from styled
 * attributes. updatePickers then rebuilds the three column adapters, clamping the current date
 * column by column, because each range depends on the one before it. When a column changes,
 * onItemChange turns the position back into a value by adding its range start, stores it, rebuilds
 * the columns after a year or month change, and sends the listener a copy of the date. Month and
 * day ranges narrow only in the start or end year and month.
 */
package com.soldelix.mobile.customView.picker;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.soldelix.mobile.R;
import com.soldelix.mobile.StyleableIndices;

import java.util.Calendar;

public class DatePicker extends FrameLayout implements OnStringPickerItemChangeListener {
	private StringPicker leftPicker,midPicker,rightPicker;
	private TextView leftTitle,midTitle,rightTitle; 
	//开始、结束、当前日期
	private PickerDate startDate,endDate,currentDate;
	private OnDateChangedListener changeListener;
	
	public DatePicker(Context context) {
		this(context,null);
	}
	
	public DatePicker(Context context,AttributeSet attrs)
	{
		super(context, attrs);
		View view = LayoutInflater.from(context).inflate(R.layout.date_picker_view, null);
		super.addView(view);
		
		leftTitle = (TextView) view.findViewById(R.id.string_picker_title_left);
		leftPicker = (StringPicker) view.findViewById(R.id.string_picker_stringpicker_left);
		midTitle = (TextView) view.findViewById(R.id.string_picker_title_mid);
		// Found through this layout rather than the inflated view; both lookups resolve because
		// that view was added just above.
		midPicker = (StringPicker) findViewById(R.id.string_picker_stringpicker_mid);
		rightTitle = (TextView) view.findViewById(R.id.string_picker_title_right);
		rightPicker = (StringPicker) findViewById(R.id.string_picker_stringpicker_right);
		
		// Index 0 is the title flag, and 1 to 3 are the start, end and current date strings, read
		// by the helpers below.
		TypedArray a = context.obtainStyledAttributes(attrs,StyleableIndices.DatePicker);
		readStartDate(a);
		readEndDate(a);
		readCurrentDate(a);
		setTitleEnable(a.getBoolean(0, true));
		a.recycle();
		
		leftPicker.setOnStringPickerItemChangeListener(this);
		midPicker.setOnStringPickerItemChangeListener(this);
		rightPicker.setOnStringPickerItemChangeListener(this);
		
		// Runs only after all three dates are set, since updatePickers reads each of them.
		updatePickers();
	}
	
	//更新三个picker
	private void updatePickers()
	{
		//年份改变~~
		leftPicker.setStringPickerAdapter(new SuffixedStringAdapter(getResources().getString(R.string.picker_year),new NumericRangeAdapter(startDate.getYear(), endDate.getYear())));
		// The year column runs from startDate's year, so the position is the year minus that; a
		// current year outside the range is first clamped to it.
		if(currentDate.getYear()>endDate.getYear())
		{
			currentDate.setYear(endDate.getYear());
		}else if(currentDate.getYear()<startDate.getYear())
		{
			currentDate.setYear(startDate.getYear());
		}
		leftPicker.setCurrentItem(currentDate.getYear()-startDate.getYear());
		
		//月份改变
		NumericRangeAdapter monthAapter = getMonthRange(currentDate.getYear());
		if(currentDate.getMonth()>monthAapter.getEnd())
		{
			currentDate.setMonth(monthAapter.getEnd());
		}else if(currentDate.getMonth()<monthAapter.getStart())
		{
			currentDate.setMonth(monthAapter.getStart());
		}
		midPicker.setStringPickerAdapter(new SuffixedStringAdapter(getResources().getString(R.string.picker_month), monthAapter));
		midPicker.setCurrentItem(currentDate.getMonth()-monthAapter.getStart());
		
		//日期改变
		NumericRangeAdapter dayAdapter = getDayRange(currentDate.getYear(), currentDate.getMonth());
		if(currentDate.getDay() > dayAdapter.getEnd())
		{
			currentDate.setDay(dayAdapter.getEnd());
		}else if(currentDate.getDay() < dayAdapter.getStart())
		{
			currentDate.setDay(dayAdapter.getStart());
		}
		rightPicker.setStringPickerAdapter(new SuffixedStringAdapter(getResources().getString(R.string.picker_day),dayAdapter));
		rightPicker.setCurrentItem(currentDate.getDay()-dayAdapter.getStart());
	}

	private boolean isInitialized() {
		return startDate!=null && endDate!=null && currentDate!=null;
	}
	
	private void readStartDate(TypedArray a)
	{
		String startDateStr = a.getString(1);
		startDate = new PickerDate();
		if(!startDate.parseDate(startDateStr))
		{
			//如果输入的开始时间错误，就默认1900-01-01
			startDate.setYear(1900);
			startDate.setMonth(1);
			startDate.setDay(1);
		}
	}
	
	private void readEndDate(TypedArray a)
	{
		String endDateStr = a.getString(2);
		endDate = new PickerDate();
		if(!endDate.parseDate(endDateStr))
		{
			// Without a valid end attribute, the range ends today.
			endDate.setToToday();
		}
	}
	
	private void readCurrentDate(TypedArray a)
	{
		String currentDateStr = a.getString(3);
		currentDate = new PickerDate();
		if(!currentDate.parseDate(currentDateStr))
		{
			// Without a valid current attribute, today is selected, subject to the later clamping.
			currentDate.setToToday();
		}
	}
	
	//给定年返回这一年的月份期望范围
	private NumericRangeAdapter getMonthRange(int year)
	{
		// A full year by default. The start year begins at the start month and the end year stops
		// at the end month, and a single-year range applies both: start 2015-03 and end 2015-08
		// give 3 to 8.
		int start=1,end=12;
		if(year == startDate.getYear())
		{
			start = startDate.getMonth();
			if(year == endDate.getYear())
			{
				end = endDate.getMonth();
			}
		}else if(year == endDate.getYear())
		{
			end = endDate.getMonth();
		}
		
		return new NumericRangeAdapter(start, end);
	}
	
	//给定年月，返回天的期望范围
	private NumericRangeAdapter getDayRange(int year,int month)
	{
		int start,end;
		// Built on day 1 so that getActualMaximum gives the month's length, e.g. 29 for February
		// 2016 and 28 for February 2015.
		Calendar calendar = buildCalendar(year, month, 1);
		if(year == startDate.getYear() && month == startDate.getMonth())
		{
			start = startDate.getDay();
			if(year == endDate.getYear() && month == endDate.getMonth())
			{
				end = endDate.getDay();
			}else
			{
				end = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			}
			return new NumericRangeAdapter(start, end);
		}else if(year == endDate.getYear() && month == endDate.getMonth())
		{
			start = 1;
			end = endDate.getDay();
			return new NumericRangeAdapter(start, end);
		}else
		{
			return new NumericRangeAdapter(1,calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		}
	}

	//获得这一个月的一天的Calendar
	private Calendar buildCalendar(int year, int month, int day){
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		// Calendar months are zero-based, while this class uses 1 to 12.
		calendar.set(Calendar.MONTH, month-1);
		calendar.set(Calendar.DATE, day);
		return calendar;
	}

	@Override
	public void onItemChange(StringPicker stringPicker, int position,StringPickerAdapter adapter) {
		switch (stringPicker.getId()) {
		case R.id.string_picker_stringpicker_left:
			// Position 0 of the year column is the start year.
			int leftYear = startDate.getYear()+position;
			if(currentDate.getYear() != leftYear)
			{
				currentDate.setYear(leftYear);
				updatePickers();
				notifyDateChanged();
			}
			break;
		case R.id.string_picker_stringpicker_mid:
			// The position is relative to the current year's month range, which is how
			// updatePickers filled this column.
			int midMonth = getMonthRange(currentDate.getYear()).getStart()+position;
			if(currentDate.getMonth() != midMonth)
			{
				currentDate.setMonth(midMonth);
				updatePickers();
				notifyDateChanged();
			}
			break;
		case R.id.string_picker_stringpicker_right:
			// The columns are not rebuilt here, since changing the day never changes the month or
			// year ranges.
			int rightDay = getDayRange(currentDate.getYear(), currentDate.getMonth()).getStart()+position;
			if(currentDate.getDay()!=rightDay)
			{
				currentDate.setDay(rightDay);
				notifyDateChanged();
			}
			break;

		default:
			break;
		}
	}

	private void notifyDateChanged()
	{
		if(changeListener!=null)
		{
			// The listener receives the result of copy() rather than the live date field.
			changeListener.onDateChanged(currentDate.copy());
		}
	}
	
	public void setStartDate(PickerDate startDate)
	{
		this.startDate = startDate;
		// Replacing any bound rebuilds every column and re-clamps the current date, without
		// notifying the listener.
		updatePickers();
	}
	
	public void setEndDate(PickerDate endDate)
	{
		this.endDate = endDate;
		updatePickers();
	}
	
	public void setCurrentDate(PickerDate currentDate)
	{
		// The passed object is kept and clamped in place by updatePickers, so the caller's
		// instance can change.
		this.currentDate = currentDate;
		updatePickers();
	}
	
	public void setPickerTitleLeft(int resId)
	{
		// Resolves the string resource and delegates to the CharSequence overload.
		this.setPickerTitleLeft(getContext().getResources().getString(resId));
	}
	
	public void setPickerTitleMid(int resId)
	{
		this.setPickerTitleMid(getContext().getResources().getString(resId));
	}
	
	public void setPickerTitleRight(int resId)
	{
		this.setPickerTitleRight(getContext().getResources().getString(resId));
	}
	
	public void setPickerTitleLeft(CharSequence title)
	{
		//只显示标题，不设置文字
		leftTitle.setVisibility(VISIBLE);
	}
	
	public void setPickerTitleMid(CharSequence title)
	{
		midTitle.setText(title);
		midTitle.setVisibility(VISIBLE);
	}
	
	public void setPickerTitleRight(CharSequence title)
	{
		//只显示标题，不设置文字
		rightTitle.setVisibility(VISIBLE);
	}
	
	public void setTitleEnable(boolean enable)
	{
		// Disabling hides all three titles; enabling goes through the three setters, each of which
		// makes its title visible.
		if(!enable)
		{
			leftTitle.setVisibility(GONE);
			midTitle.setVisibility(GONE);
			rightTitle.setVisibility(GONE);
		}else
		{
			setPickerTitleLeft("年");
			setPickerTitleMid("日    期");
			setPickerTitleRight("日");
		}
	}

	public void setOnDatePickerChangeListener(OnDateChangedListener changeListener)
	{
		this.changeListener = changeListener;
	}
}
