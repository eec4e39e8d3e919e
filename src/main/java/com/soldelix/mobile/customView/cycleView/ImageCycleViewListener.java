package com.soldelix.mobile.customView.cycleView;

import android.view.View;
import android.widget.ImageView;

/**
 * What an ImageCycleView asks of its owner: load a page's image, and handle a tap on a page.
 */
public interface ImageCycleViewListener {

	/** Loads the image at imageUrl into imageView (one call per page). */
	void loadImage(String imageUrl, ImageView imageView);

	/** A tap on the page at position. */
	void onPageClick(int position, View imageView);
}
