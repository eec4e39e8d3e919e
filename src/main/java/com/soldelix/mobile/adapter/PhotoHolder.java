/*
 * Holds the photo and delete image views for one MoreSDPhotoAdappter row.
 */
package com.soldelix.mobile.adapter;

import android.widget.ImageView;

class PhotoHolder {
	final MoreSDPhotoAdappter adapter;
	PhotoHolder(MoreSDPhotoAdappter adapter) {
		this.adapter=adapter;
	}
	ImageView photoView;
	ImageView deleteView;
}
