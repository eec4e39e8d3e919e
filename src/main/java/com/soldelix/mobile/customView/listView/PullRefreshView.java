/*
 * Extends ListView with a header and a footer. The header grows as the user drags down at the top
 * of the list, and starts a refresh when released past its content's height. The footer starts
 * load-more when the list comes to rest at its end, or when it is tapped. The refreshing and
 * loadingMore flags stop either action from starting twice and block load-more during a refresh;
 * the owner clears them with stopRefresh and stopLoadMore. The view listens to its own scroll
 * events and forwards them to any listener set through setOnScrollListener.
 */
package com.soldelix.mobile.customView.listView;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.soldelix.mobile.R;

/**
 * ListView with a pull-down refresh header and a load-more footer. Load-more runs when the list
 * comes to rest at its end or the footer is tapped.
 */
public class PullRefreshView extends ListView implements AbsListView.OnScrollListener {

	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_REFRESHING = 2;
	/** the header follows the finger at half its travel */
	private static final float PULL_RATIO = 2f;

	private final View header;
	private final View headerContent;
	private final View headerIcon;
	private final View headerProgress;
	private final TextView headerText;
	/**
	 * -1 matches no state, so the first setHeaderState call always updates the header views.
	 */
	private int headerState = -1;

	private final View footer;
	private final View footerProgress;
	private final TextView footerText;
	private boolean footerAdded;

	private OnPullRefreshListener refreshListener;
	private OnLoadMoreListener loadMoreListener;
	private OnScrollListener scrollListener;

	private boolean refreshing;
	private boolean loadingMore;
	private boolean loadMoreEnable = true;
	/** least time (ms) the refreshing header stays */
	private int refreshTime;
	private long refreshStart;
	/**
	 * -1 marks that no pointer position is held; onTouchEvent then takes the current one.
	 */
	private float lastY = -1;

	private final Runnable startRefreshTask = new Runnable() {
		@Override
		public void run() {
			startRefresh();
		}
	};

	/**
	 * Collapses the header and clears refreshing; stopRefresh either runs it directly or posts it.
	 */
	private final Runnable endRefreshTask = new Runnable() {
		@Override
		public void run() {
			refreshing = false;
			setHeaderHeight(0);
			setHeaderState(STATE_NORMAL);
		}
	};

	public PullRefreshView(Context context) {
		this(context, null);
	}

	public PullRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Registers itself through super, because the override below only stores the caller's
		// listener for forwarding.
		super.setOnScrollListener(this);
		LayoutInflater inflater = LayoutInflater.from(context);

		header = inflater.inflate(R.layout.refresh_listview_header, this, false);
		headerContent = header.findViewById(R.id.refresh_header_container);
		headerIcon = header.findViewById(R.id.refresh_header_icon);
		headerProgress = header.findViewById(R.id.refresh_header_progressbar);
		headerText = (TextView) header.findViewById(R.id.refresh_header_textview);
		// Added as a non-selectable header and given height 0 so that it starts hidden.
		addHeaderView(header, null, false);
		setHeaderHeight(0);
		setHeaderState(STATE_NORMAL);

		footer = inflater.inflate(R.layout.refresh_listview_footer, this, false);
		footerProgress = footer.findViewById(R.id.refresh_list_footer_progressbar);
		footerText = (TextView) footer.findViewById(R.id.tv_loadText);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		// The footer views are prepared here, but the footer joins the list in setAdapter.
		showFooter();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added only once, even if setAdapter runs again, and always before
		// super.setAdapter.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footer, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setOnPullRefreshListener(OnPullRefreshListener listener) {
		refreshListener = listener;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	public void setLoadMoreEnable(boolean enable) {
		loadMoreEnable = enable;
		showFooter();
	}

	/** Least time (ms) the header shows "refreshing", however fast the data comes. */
	public void setRefreshTime(int millis) {
		refreshTime = millis;
	}

	/** Shows the refreshing header and calls onPullRefresh, after delayMillis (0: now). */
	public void autoRefresh(int delayMillis) {
		removeCallbacks(startRefreshTask);
		if (delayMillis <= 0) {
			startRefresh();
		} else {
			postDelayed(startRefreshTask, delayMillis);
		}
	}

	public void stopRefresh() {
		if (!refreshing) {
			return;
		}
		// For example, refreshTime 1000 with a refresh started 300 ms ago leaves 700, so the
		// header closes after 700 ms; with refreshTime 0 it closes at once.
		long left = refreshTime - (SystemClock.uptimeMillis() - refreshStart);
		// Removes any close already pending, so repeated calls leave just one.
		removeCallbacks(endRefreshTask);
		if (left > 0) {
			postDelayed(endRefreshTask, left);
		} else {
			endRefreshTask.run();
		}
	}

	public void stopLoadMore() {
		loadingMore = false;
		showFooter();
	}

	private void startRefresh() {
		// A second pull or autoRefresh during a refresh is ignored, so onPullRefresh runs once per
		// refresh.
		if (refreshing) {
			return;
		}
		refreshing = true;
		refreshStart = SystemClock.uptimeMillis();
		// The header is opened to its content's height, so exactly the refreshing row shows.
		setHeaderHeight(contentHeight());
		setHeaderState(STATE_REFRESHING);
		setSelection(0);
		if (refreshListener != null) {
			refreshListener.onPullRefresh(this);
		}
	}

	private void loadMore() {
		// Skipped while load-more is disabled, already loading, refreshing, or has no listener.
		if (!loadMoreEnable || loadingMore || refreshing || loadMoreListener == null) {
			return;
		}
		loadingMore = true;
		showFooter();
		loadMoreListener.onLoadMore(this);
	}

	/** Footer: hidden when load-more is off, else a tap hint or the spinner while loading. */
	private void showFooter() {
		footerProgress.setVisibility(loadMoreEnable && loadingMore ? View.VISIBLE : View.GONE);
		footerText.setVisibility(loadMoreEnable ? View.VISIBLE : View.GONE);
		footerText.setText(loadingMore ? R.string.pull_to_refresh_footer_refreshing_label
				: R.string.pull_to_refresh_tap_label);
	}

	private int contentHeight() {
		// Reads the height from the header content's layout params, so the layout needs a fixed
		// height there for the comparisons in onTouchEvent.
		return headerContent.getLayoutParams().height;
	}

	private int headerHeight() {
		return header.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		// the header is laid out by the list, so its params are the list's
		ViewGroup.LayoutParams lp = header.getLayoutParams();
		// Negative heights from dragging upward are clamped to 0.
		lp.height = Math.max(height, 0);
		header.setLayoutParams(lp);
	}

	private void setHeaderState(int state) {
		if (state == headerState) {
			return;
		}
		headerState = state;
		headerIcon.setVisibility(state == STATE_REFRESHING ? View.INVISIBLE : View.VISIBLE);
		headerProgress.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.INVISIBLE);
		// The icon turns 180 degrees once a release would start a refresh.
		headerIcon.setRotation(state == STATE_READY ? 180f : 0f);
		headerText.setText(state == STATE_REFRESHING ? R.string.refresh_refreshing
				: state == STATE_READY ? R.string.refresh_release_to_refresh
				: R.string.refresh_pull_to_refresh);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// Pulling acts only at the top of the list, outside a refresh, and only when the
			// header is already open or the finger moves down.
			if (!refreshing && getFirstVisiblePosition() == 0
					&& (headerHeight() > 0 || deltaY > 0)) {
				// The header moves half as far as the finger: a 40 px drag adds 20 px, and
				// dragging up while it is open shrinks it.
				setHeaderHeight(headerHeight() + (int) (deltaY / PULL_RATIO));
				// Past the content height the text asks for release; below it, the text asks for a
				// pull.
				setHeaderState(headerHeight() > contentHeight() ? STATE_READY : STATE_NORMAL);
				setSelection(0);
			}
			break;
		default:
			// UP, CANCEL and every other action end the drag: a header opened past the content
			// height starts a refresh, and a smaller one snaps shut.
			lastY = -1;
			if (!refreshing && headerHeight() > 0) {
				if (headerHeight() > contentHeight()) {
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			break;
		}
		// The event still goes to ListView, so ordinary scrolling keeps working.
		return super.onTouchEvent(ev);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// Only stored; the list's own listener stays registered and forwards each event to it.
		scrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the header and footer, so the last position is the footer. Requiring a
		// first visible position above 0 keeps a list that fits on one screen from loading more by
		// itself.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1
				&& getFirstVisiblePosition() > 0) {
			loadMore();
		}
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
