package com.soldelix.mobile.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.soldelix.mobile.R;

import java.util.List;

/** Banner pager page dots: one per page, the current one highlighted, a tap turns to its page. */
public class GuideUtils {

	private static final int DOT_MARGIN_DP = 4;

	private GuideUtils() {
	}

	/** Highlights dots[current], the others plain. */
	public static void selectIndicator(ImageView[] dots, int current) {
		if (dots == null) {
			return;
		}
		for (int i = 0; i < dots.length; i++) {
			if (dots[i] != null) {
				// When current is out of range, every dot is shown plain.
				dots[i].setImageResource(i == current ? R.drawable.dotc : R.drawable.dotn);
			}
		}
	}

	/** Highlights the dot of page index when index is one of the items' pages. */
	public static void selectIndicator(int index, List items, ImageView[] dots) {
		// Out-of-range indexes are ignored, so a stale page index cannot throw.
		if (items != null && index >= 0 && index < items.size()) {
			selectIndicator(dots, index);
		}
	}

	/** Turns the pager to page index when index is one of the items' pages. */
	public static void selectPage(int index, List items, ViewPager pager) {
		if (pager != null && items != null && index >= 0 && index < items.size()) {
			pager.setCurrentItem(index);
		}
	}

	/**
	 * Fills dots (one per view) into dotGroup, replacing what it held; each dot is tagged with its
	 * Integer index and turns the pager to that page when tapped. The pager's page is highlighted.
	 */
	public static void setupAdvertPager(ViewPager pager, ImageView[] dots, List<View> views,
			ImageView dot, Context context, LinearLayout dotGroup) {
		// The group is cleared first so that a second setup doesn't leave old dots behind.
		dotGroup.removeAllViews();
		// This converts 4 dp to px with rounding: at density 2.0 each side gets 8 px.
		int margin = (int) (DOT_MARGIN_DP * context.getResources().getDisplayMetrics().density + 0.5f);
		// Only min(dots, views) dots are made; any further array slots keep their old contents.
		int count = Math.min(dots.length, views.size());
		for (int i = 0; i < count; i++) {
			// This reassigns the dot parameter only; the caller's reference is not updated.
			dot = new ImageView(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(margin, 0, margin, 0);
			dot.setLayoutParams(lp);
			dot.setTag(Integer.valueOf(i));
			dot.setOnClickListener(new IndicatorClickListener(views, dots, pager));
			dots[i] = dot;
			dotGroup.addView(dot);
		}
		// This runs last, after dots[] is filled, so the current page's dot is lit.
		selectIndicator(dots, pager.getCurrentItem());
	}
}
