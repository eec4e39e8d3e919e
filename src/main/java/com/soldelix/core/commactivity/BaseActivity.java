package com.soldelix.core.commactivity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldelix.core.async.AsyncTaskCallback;
import com.soldelix.core.async.AsyncTaskManager;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.mobile.R;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of every screen: wraps the screen's layout under the shared title bar (layout_base) and
 * runs the request-code keyed async protocol (request -> doInBackground off the UI thread ->
 * onSuccess / onFailure on it).
 */
public class BaseActivity extends FragmentActivity implements AsyncTaskCallback {

	/** Server success code of the JSON envelope's errno. */
	private static final String ERRNO_OK = "10000";

	/** Number of face images (f_static_000 .. f_static_106). */
	private static final int FACE_COUNT = 107;

	/** Face text -> drawable, in face order (pages read it by position). */
	private static final Map<String, Integer> FACE_MAP;

	static {
		// A LinkedHashMap, so iteration runs in face order "[f000]" .. "[f106]".
		Map<String, Integer> faces = new LinkedHashMap<String, Integer>();
		// Example: i = 5 gives key "[f005]" and id f_static_000 + 5.
		for (int i = 0; i < FACE_COUNT; i++) {
			// The f_static ids are consecutive (see DrawableIds), so face i is f_static_000 + i.
			faces.put(String.format("[f%03d]", i), R.drawable.f_static_000 + i);
		}
		// The map is shared by every screen, so it is unmodifiable; put throws
		// UnsupportedOperationException.
		FACE_MAP = Collections.unmodifiableMap(faces);
	}

	/** This screen as a Context; set at construction so it is usable from onCreate on. */
	public Context mContext = this;

	// 标题栏 title bar views (layout_base)
	protected View layout_head;
	protected Button btn_left;
	public Button btn_right;
	protected Button btn_right1;
	public TextView tv_title;
	protected ImageView iv_main_title;
	protected TextView tv_msg_point;
	protected FrameLayout layout_container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// Calls super because this class's setContentView inflates into layout_container, which
		// does not exist until layout_base is installed.
		super.setContentView(R.layout.layout_base);
		layout_head = findViewById(R.id.layout_head);
		btn_left = (Button) findViewById(R.id.btn_left);
		btn_right = (Button) findViewById(R.id.btn_right);
		btn_right1 = (Button) findViewById(R.id.btn_right1);
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_main_title = (ImageView) findViewById(R.id.iv_main_title);
		tv_msg_point = (TextView) findViewById(R.id.tv_msg_point);
		// Subclasses must call super.onCreate before their own setContentView, or layout_container
		// is still null there.
		layout_container = (FrameLayout) findViewById(R.id.layout_container);
		// 返回 the back button closes the screen unless a subclass sets its own listener
		btn_left.setOnClickListener(new FinishOnClickListener(this));
	}

	/** Inflates the screen's layout into the container below the title bar. */
	@Override
	public void setContentView(int layoutResID) {
		if (layoutResID == R.layout.layout_base) {
			// already installed by onCreate; nesting a second bar would duplicate its ids
			return;
		}
		// This replaces the body, so calling it again swaps the screen while the title bar stays.
		layout_container.removeAllViews();
		// attachToRoot is true, so the layout's root gets FrameLayout params from the container.
		getLayoutInflater().inflate(layoutResID, layout_container, true);
	}

	@Override
	public void setContentView(View view) {
		layout_container.removeAllViews();
		// A view given directly always fills the container.
		layout_container.addView(view, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	// ---- async protocol ----

	/**
	 * Starts request requestCode and returns at once; doInBackground(requestCode) then runs on a
	 * worker thread and its result (or failure) comes back to onSuccess / onFailure on the UI
	 * thread. Several requests may be in flight.
	 */
	public void request(int requestCode) {
		// Nothing cancels the request or checks the screen, so onSuccess / onFailure run even
		// after it has finished.
		AsyncTaskManager.getInstance(this).request(requestCode, this);
	}

	/** Worker-thread work for a request; unknown codes give null. */
	@Override
	public Object doInBackground(int requestCode) {
		// Subclasses override this and switch on requestCode. The returned null reaches onSuccess
		// as the result.
		return null;
	}

	/** UI-thread result of a request; result may be null. */
	@Override
	public void onSuccess(int requestCode, Object result) {
	}

	/** UI-thread failure of a request: closes the shared loading dialog a screen may have shown. */
	@Override
	public void onFailure(int requestCode, int state, Object extra) {
		// A subclass that overrides onFailure loses this dismiss unless it calls super.
		LoadingDialogUtils.dismiss(this);
	}

	/** True when the server's errno is the success code "10000". */
	protected boolean onSuccess(String errno) {
		// An overload of the callback's name that only compares the code; a null errno gives
		// false.
		return ERRNO_OK.equals(errno);
	}

	/** Face text ("[f000]" ...) to drawable id, in display order. */
	public static Map<String, Integer> getFaceMap() {
		return FACE_MAP;
	}

	// ---- title bar ----

	public void setTitle(String title) {
		// A String argument resolves to this overload and sets the bar's text view, not the window
		// title.
		tv_title.setText(title);
	}

	protected void setHeadVisibility(int visibility) {
		layout_head.setVisibility(visibility);
	}

	protected void setLeftVisibility(int visibility) {
		btn_left.setVisibility(visibility);
	}

	public void setLeftMsgVisibility(int visibility) {
		tv_msg_point.setVisibility(visibility);
	}

	public void setRightVisibility(int visibility) {
		btn_right.setVisibility(visibility);
	}

	public void setRight1Visibility(int visibility) {
		btn_right1.setVisibility(visibility);
	}

	public void setRight1Text(String text) {
		btn_right1.setText(text);
	}

	protected void setTitleImageVisibility(int visibility) {
		iv_main_title.setVisibility(visibility);
	}
}
