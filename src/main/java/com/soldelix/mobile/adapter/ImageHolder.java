/*
 * Holds a single public ImageView for reuse in list rows.
 */
package com.soldelix.mobile.adapter;

import android.widget.ImageView;

/**
 * @类名 ImageHolder
 */
public class ImageHolder {
	public ImageView image;
}
