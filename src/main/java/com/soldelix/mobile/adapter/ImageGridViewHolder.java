/*
 * Holds a grid cell's single image view so recycled cells skip the lookup.
 */
package com.soldelix.mobile.adapter;

import android.widget.ImageView;

class ImageGridViewHolder {
	ImageView imageView;
	final ImageGridAdapter adapter;

	ImageGridViewHolder(final ImageGridAdapter adapter) {    
		this.adapter = adapter;
    }
}
