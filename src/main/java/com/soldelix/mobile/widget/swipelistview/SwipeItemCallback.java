package com.soldelix.mobile.widget.swipelistview;

/**
 * Callbacks of a SwipeListView; override the ones needed.
 * Positions are adapter positions.
 */
public class SwipeItemCallback {

	/** The adapter's data changed; open rows were closed. */
	public void onListChanged() {
	}

	/** A row started to follow a sideways swipe. */
	public void onSwipeStart() {
	}

	/** The front (always shown) part of a row was tapped. */
	public void onClickFrontView(int position) {
	}

	/** The back part of a row, shown when it is swiped open, was tapped. */
	public void onClickBackView(int position) {
	}
}
