/*
 * Robolectric tests of AbWheelView, both inside the dialogs WheelDialogs shows and on its own.
 * swipe sends a whole gesture, then runs the main looper for 5 s so scrolling and the settle
 * animation finish before the checks. The tests check what the OK buttons write into the given
 * TextView and the index kept by WheelDialogs. They also check the day count of a February date
 * and that a fling on a non-cyclic wheel stops at either end with the listener told.
 */
package com.soldelix.mobile.widget.wheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.soldelix.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AbWheelViewTest {

	/** A finger from y0 to y1 in steps stepMs apart, lifted holdMs after the last step. */
	private static void swipe(AbWheelView wheel, float y0, float y1, int steps, long stepMs, long holdMs) {
		// Every event of a gesture shares one down time, while event times advance by stepMs so
		// the wheel can judge speed from them.
		long down = SystemClock.uptimeMillis();
		long time = down;
		wheel.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_DOWN, 50, y0, 0));
		for (int i = 1; i <= steps; i++) {
			time += stepMs;
			wheel.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_MOVE, 50, y0 + (y1 - y0) * i / steps, 0));
		}
		// As these tests use it, a long holdMs lets the finger lift with no speed, so the wheel
		// settles where it was dragged. A holdMs of 0 lets the speed of the last moves carry into
		// a fling.
		wheel.dispatchTouchEvent(MotionEvent.obtain(down, time + holdMs, MotionEvent.ACTION_UP, 50, y1, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
	}

	@Test
	public void selectDialogGivesTheItemTheWheelWasDraggedTo() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TextView valueView = new TextView(activity);
		WheelDialogs.showSelectDialog(activity, valueView, Arrays.asList("A", "B", "C", "D", "E"), 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		AbWheelView wheel = (AbWheelView) dialog.findViewById(R.id.wheelView1);

		// up by a little more than two rows, held still before letting go: settles on "C"
		int row = wheel.getItemHeight();
		swipe(wheel, 200, 200 - 2.3f * row, 10, 20, 1000);
		dialog.findViewById(R.id.btn_ok).performClick();

		assertEquals("C", valueView.getText().toString());
		// The dialog keeps the chosen index, 2 for "C", readable after it closes.
		assertEquals(2, WheelDialogs.getSelectedValue(0));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void dateDialogOnAFebruaryDateOffersThatMonthsDays() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TextView valueView = new TextView(activity);
		WheelDialogs.showDateDialog(activity, 1, valueView, null, "2023-02-10", "0", 1990);
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		AbWheelView days = (AbWheelView) dialog.findViewById(R.id.wheelView3);

		// 2023 is not a leap year, so February offers 28 days.
		assertEquals(28, days.getAdapter().getItemsCount());
		dialog.findViewById(R.id.okBtn).performClick();
		assertEquals("2023-02-10", valueView.getText().toString());
	}

	@Test
	public void flingRunsToTheEndOfANonCyclicWheelAndTellsTheListener() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AbWheelView wheel = new AbWheelView(activity);
		activity.setContentView(wheel);
		// Items "1" to "12"; index 3 is "4".
		wheel.setAdapter(new NumericWheelAdapter(1, 12));
		wheel.setCurrentItem(3);
		final int[] reported = {-1};
		wheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(AbWheelView w, int oldValue, int newValue) {
				reported[0] = newValue;
			}
		});

		// 300 px up in 50 ms is a fast fling; the non-cyclic wheel stops at index 11, "12",
		// instead of wrapping.
		swipe(wheel, 400, 100, 5, 10, 0);
		assertEquals("12", wheel.getAdapter().getItem(wheel.getCurrentItem()));
		assertEquals(11, reported[0]);

		// The same fling downward stops at index 0, "1".
		swipe(wheel, 100, 400, 5, 10, 0);
		assertEquals("1", wheel.getAdapter().getItem(wheel.getCurrentItem()));
		assertEquals(0, reported[0]);
	}
}
