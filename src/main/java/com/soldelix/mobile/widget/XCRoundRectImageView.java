/*
 * Draws the view's drawable centre-cropped inside a rounded rectangle. onDraw turns the drawable
 * into a bitmap with toBitmap, wraps it in a BitmapShader whose matrix scales and centres it, and
 * fills the view bounds with that shader. ImageView's own drawing is skipped because super.onDraw
 * is never called.
 */
package com.soldelix.mobile.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image with rounded corners (avatars): the drawable fills the view, centre-cropped, and is cut to a
 * rectangle whose corner radius is a tenth of the shorter side.
 */
public class XCRoundRectImageView extends ImageView {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final RectF rect = new RectF();
	private final Matrix matrix = new Matrix();

	public XCRoundRectImageView(Context context) {
		super(context);
	}

	public XCRoundRectImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap bitmap = toBitmap(getDrawable());
		int width = getWidth();
		int height = getHeight();
		if (bitmap == null || width == 0 || height == 0) {
			return;
		}
		// Taking the larger ratio makes the image cover both sides. For example, a 200x100 view
		// with a 50x50 bitmap gives scale max(4, 2) = 4, so the image becomes 200x200.
		float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		matrix.setScale(scale, scale);
		// This centres the overflow: in that example x shifts by 0 and y by (100 - 200) / 2 = -50,
		// cropping 50px at the top and 50px at the bottom.
		matrix.postTranslate((width - bitmap.getWidth() * scale) / 2f, (height - bitmap.getHeight() * scale) / 2f);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(matrix);
		paint.setShader(shader);
		rect.set(0, 0, width, height);
		// For the 200x100 view the corner radius is 100 / 10 = 10px.
		float corner = Math.min(width, height) / 10f;
		canvas.drawRoundRect(rect, corner, corner, paint);
	}

	private static Bitmap toBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables without an intrinsic size report -1, and createBitmap rejects sizes of zero or
		// below, so each side is at least 1px.
		int w = Math.max(1, drawable.getIntrinsicWidth());
		int h = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}
}
