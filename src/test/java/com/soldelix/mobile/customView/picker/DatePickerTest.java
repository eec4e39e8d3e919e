/*
 * Robolectric tests that build a DatePicker from layout attributes and read its three StringPicker
 * columns: left for years, middle for months, right for days. inflate fixes the range at
 * 2000-01-15 to 2001-02-10 with 2000-01-20 current, so every expected count follows from those
 * dates. picker finds a column by id, and shown reads the text at that column's current index.
 * Changes are driven by calling the picker's onItemChange directly, in place of a scroll. Each
 * check then looks at how the later columns narrow and at the date handed to the listener.
 */
package com.soldelix.mobile.customView.picker;

import static org.junit.Assert.assertEquals;

import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.soldelix.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatePickerTest {

	/**
	 * Only the title flag varies between tests. It is passed as the attribute text "true" or
	 * "false", not as a boolean.
	 */
	private DatePicker inflate(String showTitle) {
		AttributeSet attrs = Robolectric.buildAttributeSet()
				.addAttribute(R.attr.startDate, "2000-01-15")
				.addAttribute(R.attr.endDate, "2001-02-10")
				.addAttribute(R.attr.currentDate, "2000-01-20")
				.addAttribute(R.attr.showTitle, showTitle)
				.build();
		return new DatePicker(RuntimeEnvironment.getApplication(), attrs);
	}

	private static StringPicker picker(DatePicker datePicker, int id) {
		return (StringPicker) datePicker.findViewById(id);
	}

	private static String shown(StringPicker picker) {
		// Tests compare display texts, with their 年/月/日 suffixes, rather than numbers, so a change
		// in the suffix format breaks them too.
		return picker.getStringPickerAdapter().getItem(picker.getCurrentItem());
	}

	@Test
	public void showsYearMonthAndDayColumnsWithinTheRangeTheLayoutSets() {
		DatePicker datePicker = inflate("true");
		StringPicker years = picker(datePicker, R.id.string_picker_stringpicker_left);
		StringPicker months = picker(datePicker, R.id.string_picker_stringpicker_mid);
		StringPicker days = picker(datePicker, R.id.string_picker_stringpicker_right);

		// Years run from 2000 to 2001, giving two items; the current year 2000 sits at index 0.
		assertEquals(2, years.getStringPickerAdapter().getCount());
		assertEquals("2001年", years.getStringPickerAdapter().getItem(1));
		assertEquals("2000年", shown(years));
		assertEquals(12, months.getStringPickerAdapter().getCount());
		assertEquals("1月", shown(months));
		// January 2000 starts at the 15th, the start date's day
		assertEquals(17, days.getStringPickerAdapter().getCount());
		// The January list runs from 31 − 15 + 1 = 17 days, so index 0 is the 15th and the current
		// 20th is at index 5.
		assertEquals("15日", days.getStringPickerAdapter().getItem(0));
		assertEquals("20日", shown(days));
		// showTitle "true" leaves the middle title visible; the expected text has four spaces
		// between its two characters.
		assertEquals(View.VISIBLE, datePicker.findViewById(R.id.string_picker_title_mid).getVisibility());
		assertEquals("日    期", ((TextView) datePicker.findViewById(R.id.string_picker_title_mid)).getText().toString());
	}

	@Test
	public void movingToTheEndMonthClampsTheDayAndTellsTheListener() {
		DatePicker datePicker = inflate("false");
		final PickerDate[] reported = new PickerDate[1];
		datePicker.setOnDatePickerChangeListener(new OnDateChangedListener() {
			@Override
			public void onDateChanged(PickerDate date) {
				reported[0] = date;
			}
		});
		StringPicker years = picker(datePicker, R.id.string_picker_stringpicker_left);
		StringPicker months = picker(datePicker, R.id.string_picker_stringpicker_mid);
		StringPicker days = picker(datePicker, R.id.string_picker_stringpicker_right);

		// Index 1 of the year column is 2001, chosen as if the user had scrolled there.
		datePicker.onItemChange(years, 1, years.getStringPickerAdapter());
		// 2001 ends in February: two months, and January keeps its 20th
		assertEquals(2, months.getStringPickerAdapter().getCount());
		assertEquals("20日", shown(days));
		datePicker.onItemChange(months, 1, months.getStringPickerAdapter());
		// the end date is 10 February, so the 20th becomes the 10th
		assertEquals("10日", shown(days));
		assertEquals(10, days.getStringPickerAdapter().getCount());
		// The listener receives the already clamped date, 2001-02-10; the month is counted from 1,
		// so February is 2.
		assertEquals(2001, reported[0].getYear());
		assertEquals(2, reported[0].getMonth());
		assertEquals(10, reported[0].getDay());
		// With showTitle "false" the title row is GONE, not just INVISIBLE, so it takes no space.
		assertEquals(View.GONE, datePicker.findViewById(R.id.string_picker_title_left).getVisibility());
	}

	@Test
	public void aBadDateInTheLayoutFallsBackToTheDefaults() {
		// The start date uses slashes instead of dashes, which the picker cannot read; the end and
		// current dates are well formed.
		AttributeSet attrs = Robolectric.buildAttributeSet()
				.addAttribute(R.attr.startDate, "1990/01/01")
				.addAttribute(R.attr.endDate, "1900-03-31")
				.addAttribute(R.attr.currentDate, "1900-03-31")
				.build();
		DatePicker datePicker = new DatePicker(RuntimeEnvironment.getApplication(), attrs);
		StringPicker years = picker(datePicker, R.id.string_picker_stringpicker_left);
		StringPicker months = picker(datePicker, R.id.string_picker_stringpicker_mid);

		// an unreadable start date means 1900-01-01
		assertEquals("1900年", shown(years));
		// With the start at 1900-01-01 and the end at 1900-03-31, only January to March remain,
		// and the current date puts March in view.
		assertEquals(3, months.getStringPickerAdapter().getCount());
		assertEquals("3月", shown(months));
	}
}
