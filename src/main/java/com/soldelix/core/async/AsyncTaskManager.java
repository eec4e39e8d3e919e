package com.soldelix.core.async;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs keyed requests: {@code request(code, cb)} calls cb.doInBackground(code) on a worker thread
 * and hands the result (or the exception it threw) back on the main looper. Several requests may
 * be in flight at once; request() itself returns before any callback runs.
 */
public class AsyncTaskManager {

	/** onFailure state: doInBackground threw (extra = the Throwable). */
	private static final int STATE_EXCEPTION = -999;

	private static AsyncTaskManager instance;

	/**
	 * Cached pool: each request takes an idle thread or a new one, so requests never queue behind
	 * each other. Daemon threads do not keep the process alive.
	 */
	private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
		private final AtomicInteger count = new AtomicInteger();

		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "async-task-" + count.incrementAndGet());
			t.setDaemon(true);
			return t;
		}
	});

	private AsyncTaskManager() {
	}

	/**
	 * The Context is neither kept nor used; one manager and one pool serve the whole app.
	 */
	public static synchronized AsyncTaskManager getInstance(Context context) {
		if (instance == null) {
			instance = new AsyncTaskManager();
		}
		return instance;
	}

	public void request(final int requestCode, final AsyncTaskCallback callback) {
		// Bound to the main looper, so delivery lands on the UI thread whichever thread called
		// request().
		final Handler main = new Handler(Looper.getMainLooper());
		executor.execute(new Runnable() {
			public void run() {
				Runnable delivery;
				try {
					final Object result = callback.doInBackground(requestCode);
					delivery = new Runnable() {
						public void run() {
							callback.onSuccess(requestCode, result);
						}
					};
				} catch (final Throwable t) {
					// Catching Throwable means Errors thrown by doInBackground also reach
					// onFailure instead of ending the worker silently.
					t.printStackTrace();
					delivery = new Runnable() {
						public void run() {
							callback.onFailure(requestCode, STATE_EXCEPTION, t);
						}
					};
				}
				// Exactly one of onSuccess / onFailure is posted per request, and neither is if
				// doInBackground never returns.
				main.post(delivery);
			}
		});
	}
}
