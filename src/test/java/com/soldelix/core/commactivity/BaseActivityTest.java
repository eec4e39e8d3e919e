/*
 * Tests BaseActivity's request cycle through a subclass that records what it sees. request(code)
 * should run doInBackground on a worker thread and return at once. The result, or the exception
 * the work throws, should then reach onSuccess or onFailure on the main looper's thread.
 * awaitAnswer pumps that looper until one of the callbacks has fired. A last test checks that the
 * title bar built around the content shows the title and that its left button finishes the screen.
 */
package com.soldelix.core.commactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.soldelix.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	/** A screen as the app writes them: request codes handled in doInBackground. */
	public static class ProbeActivity extends BaseActivity {
		static final int LOAD = 1;
		static final int BROKEN = 2;

		/**
		 * Volatile because the worker thread writes this field and the test thread reads it. The
		 * other fields are written by callbacks that run on the main looper.
		 */
		volatile Thread workerThread;
		Thread callbackThread;
		Integer successCode;
		Object successResult;
		Integer failureCode;
		Object failureExtra;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			TextView content = new TextView(this);
			content.setText("content");
			setContentView(content);
			setTitle("Probe");
		}

		@Override
		public Object doInBackground(int requestCode) {
			workerThread = Thread.currentThread();
			if (requestCode == BROKEN) {
				// BaseActivity is expected to catch this and pass the exception itself to
				// onFailure as the extra.
				throw new IllegalStateException("server unreachable");
			}
			// For LOAD (1) this yields "loaded 1", the value the first test expects in onSuccess.
			return "loaded " + requestCode;
		}

		@Override
		public void onSuccess(int requestCode, Object result) {
			callbackThread = Thread.currentThread();
			successCode = requestCode;
			successResult = result;
		}

		@Override
		public void onFailure(int requestCode, int state, Object extra) {
			callbackThread = Thread.currentThread();
			failureCode = requestCode;
			failureExtra = extra;
		}

		boolean answered() {
			return successCode != null || failureCode != null;
		}
	}

	private static ProbeActivity screen() {
		// setup() runs the activity through its start-up lifecycle, so onCreate has already set
		// the content and the title bar exists.
		return Robolectric.buildActivity(ProbeActivity.class).setup().get();
	}

	/** Runs the main looper until the screen got its callback (the work runs on another thread). */
	private static void awaitAnswer(ProbeActivity activity) throws InterruptedException {
		// Tries at most 500 rounds of 10 ms, about 5 s. Each sleep gives the worker time to
		// finish, and idle() then runs any callback it posted to the main looper.
		for (int i = 0; i < 500 && !activity.answered(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("no callback arrived", activity.answered());
	}

	@Test
	public void requestRunsTheWorkOffTheUiThreadAndDeliversItsResultToOnSuccess() throws Exception {
		ProbeActivity activity = screen();

		activity.request(ProbeActivity.LOAD);
		// request only starts the work; the answer comes later through the looper
		assertFalse(activity.answered());
		awaitAnswer(activity);

		assertNotNull(activity.workerThread);
		// The work must run off the main thread, while the callback must come back on it.
		assertNotSame(Looper.getMainLooper().getThread(), activity.workerThread);
		assertSame(Looper.getMainLooper().getThread(), activity.callbackThread);
		assertEquals(Integer.valueOf(ProbeActivity.LOAD), activity.successCode);
		assertEquals("loaded 1", activity.successResult);
		assertNull(activity.failureCode);
	}

	@Test
	public void aFailureThrownByTheWorkReachesOnFailure() throws Exception {
		ProbeActivity activity = screen();

		activity.request(ProbeActivity.BROKEN);
		awaitAnswer(activity);

		assertEquals(Integer.valueOf(ProbeActivity.BROKEN), activity.failureCode);
		assertTrue(activity.failureExtra instanceof IllegalStateException);
		assertSame(Looper.getMainLooper().getThread(), activity.callbackThread);
		assertNull(activity.successCode);
	}

	@Test
	public void theTitleBarsBackButtonFinishesTheScreen() {
		ProbeActivity activity = screen();
		// tv_title and btn_left are not in the probe's own content. They come from the title bar
		// that BaseActivity adds, and setTitle("Probe") in onCreate fills the title.
		TextView title = (TextView) activity.findViewById(R.id.tv_title);
		assertEquals("Probe", title.getText().toString());
		assertFalse(activity.isFinishing());

		activity.findViewById(R.id.btn_left).performClick();

		assertTrue(activity.isFinishing());
	}
}
