/*
 * Encodes a text as a QR code with zxing, converts the resulting bit matrix into opaque black and
 * white pixels, and sets that bitmap on the given ImageView, with a one-module margin and UTF-8
 * text.
 */
package com.soldelix.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码 / Draws a QR code of a text into an ImageView (zxing core).
 */
public final class QrCodeUtils {

	/** Side used when the ImageView has no size yet. */
	private static final int DEFAULT_SIZE_DP = 200;

	private QrCodeUtils() {
	}

	public static void createQrCode(Context context, String content, ImageView target)
			throws WriterException {
		int size = Math.min(target.getWidth(), target.getHeight());
		// A view not yet laid out reports 0, so the fallback is 200dp in pixels, e.g. density 2.0
		// gives 400 px.
		if (size <= 0) {
			size = (int) (DEFAULT_SIZE_DP * context.getResources().getDisplayMetrics().density);
		}
		Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(EncodeHintType.MARGIN, 1);
		// A null text is encoded as the empty string instead of being passed on.
		BitMatrix matrix = new QRCodeWriter().encode(content == null ? "" : content,
				BarcodeFormat.QR_CODE, size, size, hints);
		int w = matrix.getWidth();
		int h = matrix.getHeight();
		int[] pixels = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// Row-major index: a set module becomes opaque black, every other pixel opaque
				// white.
				pixels[y * w + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		target.setImageBitmap(bitmap);
	}
}
