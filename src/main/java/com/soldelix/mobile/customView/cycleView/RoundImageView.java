/*
 * Draws the drawable centre-cropped into a circle sized by the view's shorter side. The circle is
 * shrunk inward by one border width for each coloured ring, and the rings are then stroked from
 * the outside in. A drawable that is not a BitmapDrawable is first rendered into a bitmap. A
 * missing drawable or a view with zero size draws nothing.
 */
package com.soldelix.mobile.customView.cycleView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.soldelix.mobile.StyleableIndices;

/**
 * Circular image (avatar), cut from the centre of its drawable, with an optional border of two
 * rings: border_outside_color outside, border_inside_color inside, each border_thickness wide.
 * A colour left out draws no ring.
 */
public class RoundImageView extends ImageView {

	private int borderThickness;
	private int insideColor;
	private int outsideColor;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attributes come from the roundedimageview styleable; any that are left out read as 0,
		// meaning no border width or no colour.
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIndices.roundedimageview);
		borderThickness = a.getDimensionPixelSize(StyleableIndices.roundedimageview_border_thickness, 0);
		insideColor = a.getColor(StyleableIndices.roundedimageview_border_inside_color, 0);
		outsideColor = a.getColor(StyleableIndices.roundedimageview_border_outside_color, 0);
		a.recycle();
		borderPaint.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// super.onDraw is not called, so ImageView's own scale type and drawing are bypassed.
		Bitmap bitmap = toBitmap(getDrawable());
		int width = getWidth();
		int height = getHeight();
		if (bitmap == null || width == 0 || height == 0) {
			return;
		}
		float cx = width / 2f;
		float cy = height / 2f;
		float radius = Math.min(width, height) / 2f;
		// A colour of 0 (transparent) counts as absent and takes up no space.
		int rings = (insideColor != 0 ? 1 : 0) + (outsideColor != 0 ? 1 : 0);
		// For example, a 200x160 view gives radius 80; with both colours set and a thickness of 5,
		// rings is 2 and the image radius is 70.
		float imageRadius = radius - rings * borderThickness;

		// centre-crop the bitmap onto the circle
		float scale = Math.max(2 * imageRadius / bitmap.getWidth(), 2 * imageRadius / bitmap.getHeight());
		// The scale fits the bitmap's shorter side to the diameter. A 100x50 bitmap with image
		// radius 70 gives max(1.4, 2.8) = 2.8, so it becomes 280x140, and the translation centres
		// it on the view.
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		matrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(matrix);
		paint.setShader(shader);
		canvas.drawCircle(cx, cy, imageRadius, paint);

		if (borderThickness > 0) {
			borderPaint.setStrokeWidth(borderThickness);
			// A stroke is centred on its path, so the outer ring's centre line sits half a
			// thickness inside the edge: 77.5 in the example above, then 72.5 for the inner ring.
			float ring = radius - borderThickness / 2f;
			if (outsideColor != 0) {
				borderPaint.setColor(outsideColor);
				canvas.drawCircle(cx, cy, ring, borderPaint);
				ring -= borderThickness;
			}
			// When only the inside colour is set, its ring takes the outermost band.
			if (insideColor != 0) {
				borderPaint.setColor(insideColor);
				canvas.drawCircle(cx, cy, ring, borderPaint);
			}
		}
	}

	/** The drawable as a bitmap (drawn into one when it is not a BitmapDrawable). */
	private static Bitmap toBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables without an intrinsic size (-1, as with colour drawables) get a 1x1 bitmap;
		// this bitmap is created again on every draw.
		int w = Math.max(1, drawable.getIntrinsicWidth());
		int h = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}
}
