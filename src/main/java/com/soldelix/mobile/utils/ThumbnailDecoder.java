package com.soldelix.mobile.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Thumbnails of image files for ImageLoadTask; null when the file is not a readable image. */
public class ThumbnailDecoder {

	private ThumbnailDecoder() {
	}

	/** Exactly width x height, centre-cropped. */
	public static Bitmap decodeThumbnail(String path, int width, int height) {
		return BitmapUtils.extractThumbnail(path, width, height);
	}

	/**
	 * A cheaper thumbnail: decoded at least `sample` times smaller per side (more when the image is
	 * much larger than width x height), whole image, aspect kept, no crop.
	 */
	public static Bitmap decodeSampledThumbnail(String path, int width, int height, int sample) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This pass reads only the size; no pixels are allocated.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// A missing or unreadable file leaves the size non-positive.
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		// The larger factor wins: sample 2 with a computed 4 decodes at 4.
		options.inSampleSize = Math.max(sample, BitmapUtils.calculateInSampleSize(options, width, height));
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
