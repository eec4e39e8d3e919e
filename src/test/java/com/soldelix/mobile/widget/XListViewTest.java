/*
 * Robolectric tests of XListView's pull-to-refresh and load-more. A three-row list with loading
 * enabled is driven by synthetic drags and taps, while Calls counts the listener callbacks. After
 * each gesture, idle advances the main looper so header and footer animations finish before the
 * next one. The tests show that a refresh or load already running blocks a second call. Only
 * stopRefresh or stopLoadMore lets the next gesture start one.
 */
package com.soldelix.mobile.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class XListViewTest {

	/** Counts the calls the list makes. */
	private static class Calls implements LoadListener {
		int refreshes;
		int loads;

		@Override
		public void onRefresh() {
			refreshes++;
		}

		@Override
		public void onLoadMore() {
			loads++;
		}
	}

	private static void idle() {
		// Advances the paused main looper clock by 500 ms, running posted and delayed tasks such
		// as the header scrolling back.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/** A three-row list with load-more on, shown in an activity. */
	private static XListView showList(Calls calls) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		XListView list = new XListView(activity);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new String[] {"a", "b", "c"}));
		list.setPullLoadEnable(true);
		list.setXListViewListener(calls);
		activity.setContentView(list);
		idle();
		return list;
	}

	/** A finger from y0 to y1 in ten steps, then lifted. */
	private static void drag(View view, float y0, float y1) {
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 20, y0, 0));
		// Ten MOVE events 10 ms apart; a drag from 10 to 400 moves 39 px per step.
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE,
					20, y0 + (y1 - y0) * i / 10, 0));
		}
		// The UP comes at down + 120 ms, 20 ms after the last move at down + 100.
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, 20, y1, 0));
		idle();
	}

	private static void tap(View view, float y) {
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 20, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 20, y, 0));
		idle();
	}

	@Test
	public void pullingDownPastTheHeaderRefreshes() {
		Calls calls = new Calls();
		XListView list = showList(calls);

		// a short pull does not reach the header's height
		drag(list, 10, 60);
		assertEquals(0, calls.refreshes);

		// A 390 px pull goes past the header's height and counts one refresh.
		drag(list, 10, 400);
		assertEquals(1, calls.refreshes);
		// pulling again while refreshing starts nothing new
		drag(list, 10, 400);
		assertEquals(1, calls.refreshes);

		// stopRefresh ends the refresh state; after the animation runs, the same pull refreshes
		// again.
		list.stopRefresh(true);
		idle();
		drag(list, 10, 400);
		assertEquals(2, calls.refreshes);
		assertEquals(0, calls.loads);
	}

	@Test
	public void pullingUpOrTappingTheFooterLoadsMore() {
		Calls calls = new Calls();
		XListView list = showList(calls);
		// All three rows fit, so the last child is the footer; footerY is its vertical centre,
		// used for the taps.
		View footer = list.getChildAt(list.getChildCount() - 1);
		float footerY = footer.getTop() + footer.getHeight() / 2f;

		// up from the second row, past the footer
		drag(list, 70, -150);
		// The drag from 70 to -150 pulls the list up 220 px, enough to reach past the footer.
		assertEquals(1, calls.loads);
		// still loading: a tap starts nothing new
		tap(list, footerY);
		assertEquals(1, calls.loads);

		list.stopLoadMore();
		idle();
		tap(list, footerY);
		assertEquals(2, calls.loads);

		// Ends the second load first, so the unchanged count below comes from load-more being
		// disabled, not from a load still running.
		list.stopLoadMore();
		list.setPullLoadEnable(false);
		idle();
		tap(list, footerY);
		drag(list, 70, -150);
		assertEquals(2, calls.loads);
		assertEquals(0, calls.refreshes);
	}
}
