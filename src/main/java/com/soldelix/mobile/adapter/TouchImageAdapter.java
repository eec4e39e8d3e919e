/*
 * Shows one zoomable image, given by URI, as the single page of a ViewPager, and passes clicks and
 * long clicks to listener objects that hold this adapter.
 */
package com.soldelix.mobile.adapter;

import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.soldelix.core.widget.TouchImageView;

public class TouchImageAdapter extends PagerAdapter {

	/**
	 * Static, so every adapter shares this one slot; each constructor call overwrites it, and all
	 * instances show the URI passed most recently.
	 */
	private static String[] imageUris = { "" };// 自己的资源地址

	TouchImageCallback callback;

	public TouchImageAdapter(String imageUri, TouchImageCallback callback) {
		imageUris[0] = imageUri;
		this.callback = callback;
	}

	public View addImageView(ViewGroup container,int position) {
		TouchImageView view = new TouchImageView(container.getContext());
		view.setImageURI(Uri.parse(imageUris[0]));
		view.setOnClickListener(new TouchImageClickListener(this));
		view.setOnLongClickListener(new TouchImageLongClickListener(this));
		// A width and height of -1 mean MATCH_PARENT, so the image fills the pager.
		container.addView(view, -1, -1);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return imageUris.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return addImageView(container,position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
