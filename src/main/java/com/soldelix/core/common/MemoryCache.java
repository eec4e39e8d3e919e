package com.soldelix.core.common;

import com.nostra13.universalimageloader.core.ImageLoader;

/** The app's in-memory cache: the images universal-image-loader keeps in memory. */
public class MemoryCache {

	private static final MemoryCache INSTANCE = new MemoryCache();

	private MemoryCache() {
	}

	public static MemoryCache getInstance() {
		return INSTANCE;
	}

	/** Drops every image held in memory (nothing to do before the loader is set up). */
	public void clear() {
		ImageLoader loader = ImageLoader.getInstance();
		// Before BaseApplication has run init there is no cache to clear.
		if (loader.isInited()) {
			loader.clearMemoryCache();
		}
	}
}
