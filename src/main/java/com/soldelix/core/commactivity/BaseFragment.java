package com.soldelix.core.commactivity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soldelix.core.async.AsyncTaskCallback;
import com.soldelix.core.async.AsyncTaskManager;
import com.soldelix.core.utils.LoadingDialogUtils;

/**
 * Base of the app's fragments: the same request-code keyed async protocol as BaseActivity; the
 * view comes from createContentView.
 */
public abstract class BaseFragment extends Fragment implements AsyncTaskCallback {

	/** Server success code of the JSON envelope's errno. */
	private static final String ERRNO_OK = "10000";

	/** Builds this fragment's view (called from onCreateView, after onCreate). */
	public abstract View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The container is passed through; the fragment framework attaches the view itself, so
		// inflate with attachToRoot false.
		return createContentView(inflater, container, savedInstanceState);
	}

	/**
	 * Starts request requestCode and returns at once; doInBackground runs on a worker thread and
	 * onSuccess / onFailure on the UI thread.
	 */
	public void request(int requestCode) {
		// getActivity is null while the fragment is detached.
		Context context = getActivity();
		if (context == null) {
			// detached: fall back to the application
			context = BaseApplication.appContext;
		}
		// The manager keeps no Context, and the callbacks still come to this fragment even if it
		// has been detached by then.
		AsyncTaskManager.getInstance(context).request(requestCode, this);
	}

	/** Worker-thread work for a request; unknown codes give null. */
	@Override
	public Object doInBackground(int requestCode) {
		return null;
	}

	/** UI-thread result of a request; result may be null. */
	@Override
	public void onSuccess(int requestCode, Object result) {
	}

	/** UI-thread failure of a request: closes the shared loading dialog. */
	@Override
	public void onFailure(int requestCode, int state, Object extra) {
		// A detached fragment has no activity, so no dialog is dismissed from here.
		if (getActivity() != null) {
			LoadingDialogUtils.dismiss(getActivity());
		}
	}

	/** True when the server's errno is the success code "10000". */
	protected boolean isSuccess(String errno) {
		// The same check as BaseActivity.onSuccess(String), under a different name.
		return ERRNO_OK.equals(errno);
	}
}
