/*
 * Adds pull-to-refresh and load-more to a ListView by resizing two extra rows from onTouchEvent:
 * the header's visible height when row 0 is on screen, and the footer's bottom margin when the
 * last row is. On release past a threshold, startRefresh or startLoadMore calls the LoadListener,
 * and a shared Scroller animates the row back, driven frame by frame from computeScroll. After
 * refreshing or loading, the caller must call stopRefresh or stopLoadMore, or no further refresh
 * or load can start.
 */
package com.soldelix.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

import com.soldelix.mobile.R;

/**
 * ListView with pull-down refresh (a header, row 0) and load-more (a footer: pull up past it or
 * tap it). Both reach the LoadListener given to setXListViewListener.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/** The listener type as some callers name it. */
	public interface IXListViewListener extends LoadListener {
	}

	/**
	 * scrollBack tells computeScroll which of the two rows the single running Scroller is
	 * resizing.
	 */
	private static final int SCROLL_BACK_HEADER = 0;
	private static final int SCROLL_BACK_FOOTER = 1;
	private static final int SCROLL_DURATION = 400;
	/** the header/footer follows the finger at 1/1.8 of its travel */
	private static final float OFFSET_RATIO = 1.8f;

	private final Scroller scroller;
	private int scrollBack;
	/**
	 * The value -1 means no gesture is being tracked; it is set again on up or cancel.
	 */
	private float lastY = -1;
	/** footer margin (px) past which a release loads more */
	private final int pullLoadMoreDelta;

	private OnScrollListener scrollListener;
	private LoadListener loadListener;

	private final XListViewHeader headerView;
	/** header content; its height (read once by ContentHeightListener) is the refresh threshold */
	View contentView;
	int contentHeight;
	private boolean refreshEnable = true;
	private boolean pullRefreshing;

	final XListViewFooter footerView;
	private boolean loadEnable;
	boolean pullLoading;
	private boolean footerAdded;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
		// This is 50dp, so on a density-2 screen a release loads more once the footer margin
		// exceeds 100px.
		pullLoadMoreDelta = (int) (50 * context.getResources().getDisplayMetrics().density);
		// The list registers itself through super because the overridden setOnScrollListener only
		// stores the caller's listener, which onScroll and onScrollStateChanged then forward to.
		super.setOnScrollListener(this);

		headerView = new XListViewHeader(context);
		contentView = headerView.findViewById(R.id.xlistview_header_content);
		// The header is row 0 and cannot be selected.
		addHeaderView(headerView, null, false);
		getViewTreeObserver().addOnGlobalLayoutListener(new ContentHeightListener(this));

		footerView = new XListViewFooter(context);
		// The footer stays empty until setPullLoadEnable(true).
		footerView.hideContent();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// the footer goes last, once
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		refreshEnable = enable;
		// INVISIBLE keeps the content's space, so pulling still opens an empty header, but no
		// refresh starts because refreshEnable is false.
		contentView.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		loadEnable = enable;
		if (enable) {
			pullLoading = false;
			footerView.showContent();
			footerView.setState(FooterState.STATE_NORMAL);
			footerView.setOnClickListener(new FooterClickListener(this));
		} else {
			footerView.hideContent();
			footerView.setOnClickListener(null);
		}
	}

	/**
	 * Ends a refresh.
	 *
	 * @param success true when new data came; the header then shows it as the last update time
	 */
	public void stopRefresh(boolean success) {
		if (success) {
			// The time is updated even when no refresh was running.
			headerView.setRefreshed();
		}
		if (pullRefreshing) {
			// pullRefreshing must be cleared before resetHeaderHeight, or the header would settle
			// at contentHeight instead of closing.
			pullRefreshing = false;
			headerView.setState(XListViewHeader.STATE_NORMAL);
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (pullLoading) {
			// after the new rows are laid out
			post(new FooterResetTask(this));
		}
	}

	public void setXListViewListener(LoadListener listener) {
		loadListener = listener;
	}

	void startLoadMore() {
		if (pullLoading) {
			return;
		}
		// This guard stops repeated pulls or taps during a load from calling onLoadMore again.
		pullLoading = true;
		footerView.setState(FooterState.STATE_LOADING);
		if (loadListener != null) {
			loadListener.onLoadMore();
		}
	}

	private void startRefresh() {
		pullRefreshing = true;
		headerView.setState(XListViewHeader.STATE_REFRESHING);
		if (loadListener != null) {
			loadListener.onRefresh();
		}
	}

	private void updateHeaderHeight(float delta) {
		headerView.setVisibleHeight((int) delta + headerView.getVisibleHeight());
		if (refreshEnable && !pullRefreshing) {
			// With contentHeight 120, a visible height of 121 shows "release" and 120 shows
			// "pull"; the state is frozen while refreshing.
			headerView.setState(headerView.getVisibleHeight() > contentHeight
					? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
		}
		// This keeps row 0 pinned to the top while the header grows.
		setSelection(0);
	}

	/** Scrolls the header back: to its full height while refreshing, else away. */
	private void resetHeaderHeight() {
		int height = headerView.getVisibleHeight();
		// While refreshing, a header at or below content height is left where it is.
		if (height == 0 || (pullRefreshing && height <= contentHeight)) {
			return;
		}
		// Example: visible height 300, contentHeight 120, refreshing, so the header scrolls by
		// -180 and stops at 120.
		int finalHeight = pullRefreshing ? contentHeight : 0;
		scrollBack = SCROLL_BACK_HEADER;
		scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		// delta is positive when the finger moves up, because the caller passes -deltaY.
		int height = footerView.getBottomMargin() + (int) delta;
		if (loadEnable && !pullLoading) {
			footerView.setState(height > pullLoadMoreDelta
					? FooterState.STATE_READY : FooterState.STATE_NORMAL);
		}
		footerView.setBottomMargin(height);
	}

	void resetFooterHeight() {
		int bottomMargin = footerView.getBottomMargin();
		if (bottomMargin > 0) {
			scrollBack = SCROLL_BACK_FOOTER;
			// The Scroller's y runs from the current margin down to 0.
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// the list may take over a gesture after its down event went to a row
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		// getCount includes the header and footer, so this is the footer's position.
		int lastRow = getCount() - 1;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// On a list short enough to show both rows, the header branch wins.
			if (getFirstVisiblePosition() == 0
					&& (headerView.getVisibleHeight() > 0 || deltaY > 0)) {
				// The row moves at 1/1.8 of the finger's travel; for example, a 90px drag adds
				// 50px.
				updateHeaderHeight(deltaY / OFFSET_RATIO);
				invokeOnScrolling();
			} else if (getLastVisiblePosition() == lastRow
					&& (footerView.getBottomMargin() > 0 || deltaY < 0)) {
				updateFooterHeight(-deltaY / OFFSET_RATIO);
			}
			break;
		default:
			// up or cancel
			lastY = -1;
			if (getFirstVisiblePosition() == 0 && headerView.getVisibleHeight() > 0) {
				// startRefresh runs first so that resetHeaderHeight sees pullRefreshing and leaves
				// the header open at content height.
				if (refreshEnable && !pullRefreshing
						&& headerView.getVisibleHeight() > contentHeight) {
					startRefresh();
				}
				resetHeaderHeight();
			} else if (getLastVisiblePosition() == lastRow) {
				if (loadEnable && footerView.getBottomMargin() > pullLoadMoreDelta) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		// Every event still reaches ListView, so ordinary scrolling keeps working.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// Each invalidate triggers another computeScroll on the next frame until the Scroller
		// finishes.
		if (scroller.computeScrollOffset()) {
			if (scrollBack == SCROLL_BACK_HEADER) {
				headerView.setVisibleHeight(scroller.getCurrY());
			} else {
				footerView.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
			invokeOnScrolling();
		}
		super.computeScroll();
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		scrollListener = l;
	}

	private void invokeOnScrolling() {
		// Only an XScrollListener is told about these programmatic header and footer movements.
		if (scrollListener instanceof XScrollListener) {
			((XScrollListener) scrollListener).onXScrolling(this);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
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
