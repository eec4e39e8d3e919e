package com.soldelix.mobile.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/** Universal-Image-Loader display option presets. */
public class ImageOptions {

	private static DisplayImageOptions defaultOptions;

	private ImageOptions() {
	}

	/** Cached in memory and on disk, no placeholder. */
	public static synchronized DisplayImageOptions getDefaultOptions() {
		// The options are built once and shared by every caller.
		if (defaultOptions == null) {
			defaultOptions = new DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisk(true).build();
		}
		return defaultOptions;
	}

	/** Cached, rounded corners of cornerPx, placeholderResId while loading, for no URL and on failure. */
	public static DisplayImageOptions roundedOptions(int placeholderResId, int cornerPx) {
		// A new object is built per call because each caller picks its own placeholder and corner
		// radius.
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(placeholderResId)
				.showImageForEmptyUri(placeholderResId)
				.showImageOnFail(placeholderResId)
				.cacheInMemory(true).cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(cornerPx)).build();
	}
}
