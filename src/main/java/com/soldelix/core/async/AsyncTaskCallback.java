package com.soldelix.core.async;

/**
 * Receiver of a request run by {@link AsyncTaskManager}: doInBackground runs on a worker thread,
 * onSuccess / onFailure on the main thread.
 */
public interface AsyncTaskCallback {

	/** Does the work for requestCode off the main thread; its return value goes to onSuccess. */
	Object doInBackground(int requestCode);

	/** The value doInBackground returned (may be null). */
	void onSuccess(int requestCode, Object result);

	/** doInBackground threw: state is -999, extra the Throwable. */
	void onFailure(int requestCode, int state, Object extra);
}
