package com.soldelix.mobile.customView.cycleView;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.soldelix.mobile.R;
import com.soldelix.mobile.adapter.AdPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Auto-scrolling image banner: one page per image URL, a row of dots for the current page, and a
 * turn to the next page every few seconds while the view is on screen (paused while a finger is
 * down). The owner loads the images through ImageCycleViewListener.
 */
public class ImageCycleView extends LinearLayout {

	/** Time each page stays before the banner turns to the next one. */
	static final long CYCLE_DELAY = 3000;

	private final ViewPager pager;
	private final ViewGroup dotGroup;
	private final List<ImageView> dots = new ArrayList<ImageView>();
	/**
	 * The main looper makes cycleTask change the pager on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int pageCount;
	private boolean attached;
	private boolean touching;

	/**
	 * The task reposts itself. A touch skips a turn without breaking the schedule.
	 */
	private final Runnable cycleTask = new Runnable() {
		@Override
		public void run() {
			if (pageCount > 1 && !touching) {
				// Wraps from the last page to the first: with 3 pages, page 2 goes to 0.
				pager.setCurrentItem((pager.getCurrentItem() + 1) % pageCount);
			}
			scheduleCycle();
		}
	};

	public ImageCycleView(Context context) {
		this(context, null);
	}

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.ad_cycle_view, this);
		pager = (ViewPager) findViewById(R.id.adv_pager);
		dotGroup = (ViewGroup) findViewById(R.id.viewGroup2);
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectDot(position);
			}
		});
	}

	/**
	 * Shows one page per URL (the listener loads each image), starting at the first, with a dot
	 * per page when there is more than one.
	 */
	public void setImageResources(ArrayList<String> imageUrls, final ImageCycleViewListener listener) {
		dotGroup.removeAllViews();
		dots.clear();
		List<View> pages = new ArrayList<View>();
		int count = imageUrls == null ? 0 : imageUrls.size();
		for (int i = 0; i < count; i++) {
			ImageView image = new ImageView(getContext());
			image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			final int position = i;
			image.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onPageClick(position, v);
				}
			});
			// listener must be non-null whenever there is at least one URL.
			listener.loadImage(imageUrls.get(i), image);
			pages.add(image);

			// A single page gets no dots; selectDot then loops over an empty list.
			if (count > 1) {
				ImageView dot = new ImageView(getContext());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				// 4 dp on each side, e.g. 8 px at density 2.
				int gap = (int) (4 * getResources().getDisplayMetrics().density);
				params.setMargins(gap, 0, gap, 0);
				dot.setLayoutParams(params);
				dotGroup.addView(dot);
				dots.add(dot);
			}
		}
		pageCount = count;
		pager.setAdapter(new AdPagerAdapter(pages));
		pager.setCurrentItem(0);
		selectDot(0);
		scheduleCycle();
	}

	private void selectDot(int position) {
		for (int i = 0; i < dots.size(); i++) {
			dots.get(i).setImageResource(i == position ? R.drawable.dotc : R.drawable.dotn);
		}
	}

	private void scheduleCycle() {
		// Removing first keeps at most one cycleTask pending, however often this runs.
		handler.removeCallbacks(cycleTask);
		if (attached && pageCount > 1) {
			handler.postDelayed(cycleTask, CYCLE_DELAY);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A second finger lifting (ACTION_POINTER_UP) does not end touching; only the last UP or a
		// CANCEL does.
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_DOWN) {
			touching = true;
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			touching = false;
			// After release, the next turn comes a full CYCLE_DELAY later.
			scheduleCycle();
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
		scheduleCycle();
	}

	@Override
	protected void onDetachedFromWindow() {
		attached = false;
		// A detached banner leaves no task posted on the main handler.
		handler.removeCallbacks(cycleTask);
		super.onDetachedFromWindow();
	}
}
