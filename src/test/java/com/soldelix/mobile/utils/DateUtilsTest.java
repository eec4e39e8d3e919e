/*
 * Plain JUnit checks of the texts DateUtils produces: ages from a count of seconds, fixed patterns
 * of epoch milliseconds, chat times read against today, and the padding and numeric form of picker
 * date parts. localMillis builds instants in the default time zone, so the expected texts hold
 * wherever the tests run.
 */
package com.soldelix.mobile.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

/** The time texts the lists and pickers show. */
public class DateUtilsTest {

	private static long localMillis(int year, int month, int day, int hour, int minute, int second) {
		Calendar c = Calendar.getInstance();
		c.clear();
		// Calendar months start at 0, hence month - 1; clear() first zeroes the milliseconds and
		// any field not set here.
		c.set(year, month - 1, day, hour, minute, second);
		return c.getTimeInMillis();
	}

	@Test
	public void recentPostsShowTheirAgeFromTheServersSeconds() {
		// formatTimeAgo takes seconds, not milliseconds. Each case sits a few seconds past a whole
		// unit, so 310 s must read as 5 minutes, truncated down.
		assertEquals("刚刚", DateUtils.formatTimeAgo(30));
		assertEquals("5分钟前", DateUtils.formatTimeAgo(5 * 60 + 10));
		assertEquals("3小时前", DateUtils.formatTimeAgo(3 * 3600 + 5));
		assertEquals("2天前", DateUtils.formatTimeAgo(2 * 24 * 3600 + 100));
	}

	@Test
	public void olderPostsShowDatesOfTheirEpochTime() {
		long t = localMillis(2016, 3, 7, 9, 5, 30);
		assertEquals("2016-03-07", DateUtils.formatDateOnly(t));
		assertEquals("2016-03-07 09:05", DateUtils.formatDateMinute(t));
		assertEquals("2016-03-07 09:05:30", DateUtils.formatTimestamp(t));
		assertEquals("2016年03月07日", DateUtils.formatChineseDate(t));
	}

	@Test
	public void chatTimesReadAgainstToday() {
		long now = System.currentTimeMillis();
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(now);
		String hm = String.format("%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
		assertEquals(hm, DateUtils.formatRelativeDay(now));
		c.add(Calendar.DAY_OF_YEAR, -1);
		assertEquals("昨天 " + hm, DateUtils.formatRelativeDay(c.getTimeInMillis()));
		c.add(Calendar.YEAR, -2);
		// Only the first five characters, "YYYY-", are compared, since the rest of an older date's
		// text is not pinned down here.
		assertEquals(c.get(Calendar.YEAR) + "-", DateUtils.formatRelativeDay(c.getTimeInMillis()).substring(0, 5));
	}

	@Test
	public void pickerPartsArePaddedAndComparedAsNumbers() {
		assertEquals("2016-03-07", DateUtils.formatTimeParts("2016-3-7"));
		assertEquals("09:05", DateUtils.formatTimeParts("9:5"));
		// toDateNumber keeps only the digits, so zero-padded dates compare as integers in date
		// order: 20160307 < 20161201.
		assertTrue(Integer.valueOf(DateUtils.toDateNumber("2016-03-07"))
				< Integer.valueOf(DateUtils.toDateNumber("2016-12-01")));
		assertEquals("20160307", DateUtils.toDateNumber("2016年03月07日"));
		assertTrue(DateUtils.isLeapYear(2016));
		// Covers the century rule: 1900 is divisible by 100 but not by 400, so it is not leap,
		// while 2000 is.
		assertTrue(!DateUtils.isLeapYear(1900) && DateUtils.isLeapYear(2000) && !DateUtils.isLeapYear(2015));
	}
}
