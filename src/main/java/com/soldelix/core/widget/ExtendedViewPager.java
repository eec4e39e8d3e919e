package com.soldelix.core.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ViewPager for TouchImageView pages: while a zoomed image can still move sideways, the drag
 * pans the image instead of turning the page.
 */
public class ExtendedViewPager extends ViewPager {

	public ExtendedViewPager(Context context) {
		super(context);
	}

	public ExtendedViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		// ViewPager asks this for views under the drag. A TouchImageView answers from its matrix,
		// so the page turns only once the image has reached its edge.
		if (v instanceof TouchImageView) {
			// dx > 0 is a drag to the right, which needs the image to scroll left
			return ((TouchImageView) v).canScrollHorizontally(-dx);
		}
		// All other views keep ViewPager's own check.
		return super.canScroll(v, checkV, dx, x, y);
	}
}
