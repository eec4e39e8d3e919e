package com.soldelix.mobile.utils;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * A placeholder drawable to use while the image is being loaded. Once the
 * loaded image is set, it draws that image.
 * 
 */
public class PlaceholderDrawable extends BitmapDrawable {

	/**
	 * Keeps the owning getter; draw never reads it.
	 */
	final HtmlImageGetter getter;

	/**
	 * Set from the download task once loading succeeds; stays null if loading fails.
	 */
	protected Drawable content;

	public PlaceholderDrawable(HtmlImageGetter p) {
		super();
		getter = p;
	}

	/**
	 * Draws only the loaded content, never the underlying bitmap, so the placeholder is invisible
	 * until content is set.
	 */
	@Override
	public void draw(Canvas canvas) {
		// draw the loaded image, if any
		if (content != null) {
			content.draw(canvas);
		}
	}

}
