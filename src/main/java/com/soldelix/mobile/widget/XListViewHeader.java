package com.soldelix.mobile.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelix.mobile.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Pull-to-refresh header of XListView: an arrow, a spinner, the state hint and the time of the
 * last successful refresh. Its visible height follows the finger; the content keeps its own
 * height and sits at the bottom.
 */
class XListViewHeader extends LinearLayout {

	static final int STATE_NORMAL = 0;
	static final int STATE_READY = 1;
	static final int STATE_REFRESHING = 2;

	private final View container;
	private final View arrowView;
	private final View progressBar;
	private final TextView hintView;
	private final TextView timeView;
	/**
	 * -1 matches no state, so the constructor's setState(STATE_NORMAL) applies the views instead
	 * of returning early.
	 */
	private int state = -1;

	XListViewHeader(Context context) {
		super(context);
		container = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		// The container starts at height 0, so the header is hidden until pulled.
		addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		// Bottom gravity keeps the container at the header's lower edge, next to the first row.
		setGravity(Gravity.BOTTOM);

		arrowView = container.findViewById(R.id.xlistview_header_arrow);
		progressBar = container.findViewById(R.id.xlistview_header_progressbar);
		hintView = (TextView) container.findViewById(R.id.xlistview_header_hint_textview);
		timeView = (TextView) container.findViewById(R.id.xlistview_header_time);
		setState(STATE_NORMAL);
	}

	void setState(int newState) {
		if (newState == state) {
			return;
		}
		state = newState;
		if (newState == STATE_REFRESHING) {
			arrowView.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			hintView.setText(R.string.pull_to_refresh_refreshing_label);
		} else {
			arrowView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
			// the arrow points down while pulling, up once a release would refresh
			arrowView.setRotation(newState == STATE_READY ? 0f : 180f);
			hintView.setText(newState == STATE_READY ? R.string.pull_to_refresh_release_label
					: R.string.pull_to_refresh_pull_label);
		}
	}

	/** Records now as the last successful refresh. */
	void setRefreshed() {
		// The locale is fixed, so the format does not change with the device locale.
		timeView.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date()));
	}

	void setVisibleHeight(int height) {
		LayoutParams lp = (LayoutParams) container.getLayoutParams();
		// Negative heights from upward drags become 0. The height is therefore never negative, and
		// never MATCH_PARENT or WRAP_CONTENT.
		lp.height = Math.max(height, 0);
		container.setLayoutParams(lp);
	}

	int getVisibleHeight() {
		// Reads the requested height, not the measured one, so the value is valid before layout.
		return container.getLayoutParams().height;
	}
}
