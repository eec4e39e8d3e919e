package com.soldelix.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that is as tall as all its rows, for use inside a scrolling page or a list row.
 */
public class HListiView extends ListView {

	public HListiView(Context context) {
		super(context);
	}

	public HListiView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// the largest size a spec can carry, so every row is measured and shown
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// Only the height is changed; the width spec is passed on unchanged.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
