/*
 * Robolectric tests of SideBar touch handling. A bar 10 px tall per entry is shown in an activity,
 * and touches are dispatched at x 15 and a chosen y. The popup TextView and the listener record
 * what each touch selects. letters collects every reported entry across the touches of a test. The
 * checks show that only changes of entry are reported and that lifting the finger hides the popup.
 */
package com.soldelix.mobile.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SideBarTest {

	/**
	 * Filled by the listener set in showBar; JUnit makes a new test instance for each test method,
	 * so every test starts with an empty list.
	 */
	private final List<String> letters = new ArrayList<String>();
	private TextView popup;

	/** A bar 10px per entry (as many entries as rows), shown in an activity. */
	private SideBar showBar(int rows, String firstText) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout root = new LinearLayout(activity);
		SideBar bar = new SideBar(activity);
		if (firstText != null) {
			bar.setFirstText(firstText);
		}
		popup = new TextView(activity);
		popup.setVisibility(View.INVISIBLE);
		bar.setTextView(popup);
		bar.setOnTouchingLetterChangedListener(new TextSelectListener() {
			@Override
			public void onTextSelected(String content) {
				letters.add(content);
			}
		});
		// A height of rows * 10 against as many entries gives 10 px bands. With 28 entries, y 35
		// falls in the fourth band (30–40): 直, A, B, then C.
		root.addView(bar, new LinearLayout.LayoutParams(30, rows * 10));
		root.addView(popup);
		activity.setContentView(root);
		// Runs the pending layout so the bar has its height before any touch arrives.
		shadowOf(Looper.getMainLooper()).idle();
		return bar;
	}

	private static void touch(View view, int action, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 15, y, 0));
	}

	@Test
	public void reportsEachLetterTheFingerComesTo() {
		// 直, A..Z, #
		SideBar bar = showBar(28, null);

		touch(bar, MotionEvent.ACTION_DOWN, 35);
		assertEquals("C", popup.getText().toString());
		assertEquals(View.VISIBLE, popup.getVisibility());
		// y 38 is still in the C band, so no second "C" reaches the list. y 5 is band 0 (直), and
		// 275 is band 27 (#).
		touch(bar, MotionEvent.ACTION_MOVE, 38);
		touch(bar, MotionEvent.ACTION_MOVE, 5);
		touch(bar, MotionEvent.ACTION_MOVE, 275);
		touch(bar, MotionEvent.ACTION_UP, 275);

		assertEquals(Arrays.asList("C", "直", "#"), letters);
		assertEquals(View.INVISIBLE, popup.getVisibility());
	}

	@Test
	public void anEmptyFirstTextLeavesJustTheAlphabet() {
		// An empty first text drops the 直 entry, leaving 27: y 5 gives A and y 265 gives band 26,
		// "#".
		SideBar bar = showBar(27, "");

		touch(bar, MotionEvent.ACTION_DOWN, 5);
		touch(bar, MotionEvent.ACTION_MOVE, 265);
		touch(bar, MotionEvent.ACTION_UP, 265);

		assertEquals(Arrays.asList("A", "#"), letters);
	}
}
