/*
 * Groups a scale, a focus point and a scale type with their view. The fields are public and
 * mutable, and nothing here checks them.
 */
package com.soldelix.core.widget;

import android.widget.ImageView;

class ZoomVariables {
	final TouchImageView imageView; 

	public float scale;
	public float focusX;
	public float focusY;
	public ImageView.ScaleType scaleType;

	public ZoomVariables(TouchImageView imageView, float scale, float focusX, float focusY,
			ImageView.ScaleType scaleType) {
		this.imageView = imageView;
		this.scale = scale;
		this.focusX = focusX;
		this.focusY = focusY;
		this.scaleType = scaleType;
	}
}
