package com.soldelix.mobile.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.soldelix.mobile.R;

/**
 * 地图图层选择框: 2D, 3D or satellite, as a radio group the caller listens to. Its size is
 * measured, so getWidth() gives pixels for placing it beside an anchor.
 */
public class LayerPopup extends PopupWindow {

	private final RadioGroup layerGroup;

	public LayerPopup(Activity activity) {
		super(activity);
		View contentView = activity.getLayoutInflater().inflate(R.layout.popu_mapview_chance, null);
		layerGroup = (RadioGroup) contentView.findViewById(R.id.popup_rGroup);
		setContentView(contentView);
		// Measured before showing, so getWidth() and getHeight() hold the content's size.
		contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		setWidth(contentView.getMeasuredWidth());
		setHeight(contentView.getMeasuredHeight());
		setFocusable(true);
		// With the background set below, a touch outside closes the popup.
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0));
	}

	/**
	 * Callers set their OnCheckedChangeListener on this group.
	 */
	public RadioGroup getLayerGroup() {
		return layerGroup;
	}
}
