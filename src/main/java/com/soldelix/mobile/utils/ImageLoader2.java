package com.soldelix.mobile.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads local (SD card) images into ImageViews off the UI thread, as thumbnails kept in a memory
 * cache. A recycled view shows only the image last asked for it.
 */
public class ImageLoader2 {

	/** Longest side a thumbnail is decoded to. */
	private static final int THUMB_PX = 240;

	private static ImageLoader2 defaultInstance;

	private final LruCache<String, Bitmap> cache;
	private final ExecutorService executor = Executors.newFixedThreadPool(2);
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/** The path each view was last asked to show (UI thread only). */
	private final Map<ImageView, String> wanted = new WeakHashMap<ImageView, String>();

	private ImageLoader2() {
		// The cache gets one eighth of the heap, in KB: a 256 MB heap gives 32768 KB.
		int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		cache = new LruCache<String, Bitmap>(maxKb) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Sizes are in KB to match maxKb; a 240x240 RGB_565 bitmap counts as 112.
				return value.getByteCount() / 1024;
			}
		};
	}

	/**
	 * This is synchronized so that two first callers can't create two caches.
	 */
	public static synchronized ImageLoader2 getDefaultInstance() {
		if (defaultInstance == null) {
			defaultInstance = new ImageLoader2();
		}
		return defaultInstance;
	}

	public void loadImage(final String localPath, final ImageView imageView) {
		// The path is recorded before the cache check, so a pending load for an older path won't
		// overwrite this view.
		wanted.put(imageView, localPath);
		Bitmap cached = cache.get(localPath);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		// The view is cleared so that a recycled view doesn't show its old image while loading.
		imageView.setImageDrawable(null);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = BitmapUtils.decodeScaledBitmap(localPath, THUMB_PX, THUMB_PX,
						Bitmap.Config.RGB_565);
				// A failed decode leaves the view empty and is not cached, so the next request
				// tries again.
				if (bitmap == null) {
					return;
				}
				// LruCache locks internally, so worker threads can put into it.
				cache.put(localPath, bitmap);
				// The view and the wanted map are touched only on the main thread.
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// the view may have been reused for another path meanwhile
						if (localPath.equals(wanted.get(imageView))) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}
}
