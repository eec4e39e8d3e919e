package com.soldelix.mobile.widget.swipelistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.soldelix.mobile.R;

/**
 * ListView whose rows slide sideways. A row holds a "back" view under a "front" view (ids back
 * and front, defined by the row layouts). Swiping the front
 * to the left reveals the back. One row is open at a time. Taps on either part go to the
 * SwipeItemCallback.
 */
public class SwipeListView extends ListView {

	public static final int SWIPE_MODE_NONE = 0;
	public static final int SWIPE_MODE_BOTH = 1;
	public static final int SWIPE_MODE_RIGHT = 2;
	public static final int SWIPE_MODE_LEFT = 3;
	/** the left swipe reveals the back view (the only action offered) */
	public static final int SWIPE_ACTION_REVEAL = 0;

	private int swipeMode = SWIPE_MODE_BOTH;
	private int swipeActionLeft = SWIPE_ACTION_REVEAL;
	/** part of the row width the front keeps on screen when open */
	private float offsetLeft;
	private long animationTime;
	private boolean openOnLongPress;
	private SwipeItemCallback callback = new SwipeItemCallback();

	private final int touchSlop;
	private float downX;
	private float downY;
	private View downFront;
	private boolean swiping;
	private float swipeBase;
	private View openedFront;

	private ListAdapter observedAdapter;
	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			closeAll();
			callback.onListChanged();
		}
	};

	public SwipeListView(Context context) {
		this(context, null);
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// a row leaving the screen comes back closed
		setRecyclerListener(new RecyclerListener() {
			@Override
			public void onMovedToScrapHeap(View view) {
				View front = view.findViewById(R.id.front);
				if (front != null) {
					front.setTranslationX(0);
					// A recycled row is no longer the open one.
					if (front == openedFront) {
						openedFront = null;
					}
				}
			}
		});
	}

	public void setSwipeMode(int mode) {
		swipeMode = mode;
	}

	public void setSwipeActionLeft(int action) {
		swipeActionLeft = action;
	}

	public void setOffsetLeft(float offset) {
		offsetLeft = offset;
	}

	/** Open/close animation time in ms; 0 moves at once. */
	public void setAnimationTime(long millis) {
		animationTime = millis;
	}

	public void setSwipeOpenOnLongPress(boolean open) {
		openOnLongPress = open;
	}

	public void setSwipeListViewListener(SwipeItemCallback listener) {
		// Null becomes a no-op callback, so callers of callback never check for null.
		callback = listener != null ? listener : new SwipeItemCallback();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The old adapter is unregistered so its changes no longer close rows and the observer is
		// never registered twice.
		if (observedAdapter != null) {
			observedAdapter.unregisterDataSetObserver(dataObserver);
		}
		observedAdapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		// Current children may be reused for the new adapter, so their fronts are reset first.
		closeAll();
		super.setAdapter(adapter);
	}

	/** Slides the open row (if any) back closed. */
	public void closeOpenedItems() {
		if (openedFront != null) {
			moveTo(openedFront, 0);
			openedFront = null;
		}
	}

	private void closeAll() {
		// Resets instantly, without animation, and without calling onListChanged.
		openedFront = null;
		for (int i = 0; i < getChildCount(); i++) {
			View front = getChildAt(i).findViewById(R.id.front);
			if (front != null) {
				front.setTranslationX(0);
			}
		}
	}

	private boolean canSwipeLeft() {
		return (swipeMode == SWIPE_MODE_BOTH || swipeMode == SWIPE_MODE_LEFT)
				&& swipeActionLeft == SWIPE_ACTION_REVEAL;
	}

	private float openDistance(View front) {
		// Clamped to 0 when offsetLeft exceeds the width; a release then never opens the row.
		return Math.max(front.getWidth() - offsetLeft, 0);
	}

	private void moveTo(View front, float x) {
		if (animationTime > 0) {
			front.animate().translationX(x).setDuration(animationTime);
		} else {
			front.setTranslationX(x);
		}
	}

	/** On touch down: finds the row's front and back and routes their taps to the callback. */
	private void onDown(MotionEvent ev) {
		downX = ev.getX();
		downY = ev.getY();
		swiping = false;
		downFront = null;
		int position = pointToPosition((int) downX, (int) downY);
		// A touch outside every row closes the open row.
		if (position == INVALID_POSITION) {
			closeOpenedItems();
			return;
		}
		// position counts header views; the child index is relative to the first visible row.
		View row = getChildAt(position - getFirstVisiblePosition());
		View front = row == null ? null : row.findViewById(R.id.front);
		if (front == null) {
			return;
		}
		// Touching a different row closes the open one. Touching the open row keeps it, so it can
		// be swiped closed.
		if (openedFront != null && openedFront != front) {
			closeOpenedItems();
		}
		downFront = front;
		final int adapterPosition = position - getHeaderViewsCount();
		// Listeners are reattached on every down because a recycled row may now show another
		// position. Each listener captures the position at touch-down time.
		front.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.onClickFrontView(adapterPosition);
			}
		});
		if (openOnLongPress) {
			front.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (!canSwipeLeft()) {
						return false;
					}
					closeOpenedItems();
					moveTo(v, -openDistance(v));
					openedFront = v;
					return true;
				}
			});
		}
		View back = row.findViewById(R.id.back);
		if (back != null) {
			back.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					callback.onClickBackView(adapterPosition);
				}
			});
		}
	}

	/** True once a move is a sideways swipe of the touched row. */
	private boolean startsSwipe(MotionEvent ev) {
		// Once swiping, the result stays true until up or cancel. There is no swipe without a
		// front, or when left swipe is disabled.
		if (swiping || downFront == null || !canSwipeLeft()) {
			return swiping;
		}
		float dx = ev.getX() - downX;
		float dy = ev.getY() - downY;
		// The finger must pass the touch slop and move more sideways than vertically.
		if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
			swiping = true;
			// The swipe starts from the current translation, so an open row continues from
			// -openDistance. downX is reset so the slop distance causes no jump.
			swipeBase = downFront.getTranslationX();
			downX = ev.getX();
			if (getParent() != null) {
				// Stops parent scroll containers from taking the rest of the gesture.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			// the list forgets this gesture (no tap, no scroll)
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
			callback.onSwipeStart();
		}
		return swiping;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			onDown(ev);
		} else if (action == MotionEvent.ACTION_MOVE && startsSwipe(ev)) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		// Moves can arrive here directly when no child took the down event, so the swipe is
		// detected here too.
		if (action == MotionEvent.ACTION_MOVE && startsSwipe(ev)) {
			float x = swipeBase + ev.getX() - downX;
			// Clamped between -openDistance and 0: the front only moves left, and never past fully
			// open.
			downFront.setTranslationX(Math.max(-openDistance(downFront), Math.min(0, x)));
			return true;
		}
		if (swiping && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
			swiping = false;
			float distance = openDistance(downFront);
			// The row opens when released past half the distance. With a distance of 520, a
			// release at -300 opens and one at -200 closes.
			boolean open = distance > 0 && downFront.getTranslationX() < -distance / 2;
			moveTo(downFront, open ? -distance : 0);
			if (open) {
				openedFront = downFront;
			} else if (openedFront == downFront) {
				openedFront = null;
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
