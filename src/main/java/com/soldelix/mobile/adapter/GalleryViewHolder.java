/*
 * Caches the thumbnail, selection overlay and checkbox of one gallery row, stored in the row's tag
 * for reuse, along with its adapter.
 */
package com.soldelix.mobile.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

public class GalleryViewHolder {
	final GalleryFolderAdapter adapter;

	public GalleryViewHolder(GalleryFolderAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	public ImageView image;
	public ImageView checkBg;

	public CheckBox checkBox;
}
