package com.soldelix.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * GridView that is as tall as all its rows, for use inside a scrolling page or a list row.
 */
public class NoScrollGridView extends GridView {

	public NoScrollGridView(Context context) {
		super(context);
	}

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The top two bits of a spec hold the mode, so MAX_VALUE >> 2 is the largest size; AT_MOST
		// lets the grid measure every row.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	/**
	 * Sets the grid's height to fit all its items in rows of numColumns, measuring the first
	 * item for the row height. Call after setAdapter.
	 */
	public static void setGridHeight(NoScrollGridView grid, int numColumns) {
		ListAdapter adapter = grid.getAdapter();
		if (adapter == null || numColumns <= 0) {
			return;
		}
		int count = adapter.getCount();
		// Rounds up: 7 items in 3 columns give 3 rows.
		int rows = (count + numColumns - 1) / numColumns;
		int height = 0;
		if (rows > 0) {
			// Every row is taken to be as tall as the first item.
			View item = adapter.getView(0, null, grid);
			item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			// 3 rows of 100 px with 10 px spacing give 320 px.
			height = rows * item.getMeasuredHeight() + (rows - 1) * grid.getVerticalSpacing();
		}
		// An empty adapter leaves only the padding.
		height += grid.getPaddingTop() + grid.getPaddingBottom();
		ViewGroup.LayoutParams lp = grid.getLayoutParams();
		if (lp == null) {
			// A grid without layout params gets new ones, full width.
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		}
		lp.height = height;
		grid.setLayoutParams(lp);
	}
}
