/*
 * Tracks one image load for a PicPreviewSDAdapter row. It shows a loading dialog on the adapter's
 * context when loading starts and dismisses it when the load completes, is cancelled or fails. It
 * reads the adapter's context, image loader and display options, and draws into the target
 * TouchImageView itself.
 */
package com.soldelix.mobile.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.widget.TouchImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * ImageLoadingListener imp
 */
class PicPreviewLoadingListener implements ImageLoadingListener {
	private final String url;
	private final TouchImageView imageView;
	final PicPreviewSDAdapter adapter;

	/**
	 * Constructor
	 * 
	 * @param adapter
	 */
	PicPreviewLoadingListener(PicPreviewSDAdapter adapter, String url, TouchImageView imageView) {
		this.adapter = adapter;
		this.url = url;
		this.imageView = imageView;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		LoadingDialogUtils.dismiss(this.adapter.context);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// After the load succeeds, shows the same url again with the adapter's display options.
		adapter.imageLoader.displayImage(url, imageView, adapter.displayOptions);
		LoadingDialogUtils.dismiss(this.adapter.context);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		LoadingDialogUtils.dismiss(this.adapter.context);
		// On failure the url is tried again as a local file path by adding the file scheme in
		// front of it.
		adapter.imageLoader.displayImage("file://" + url, imageView,
				adapter.displayOptions);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		LoadingDialogUtils.show(this.adapter.context);
	}
}
