/*
 * Supplies Html image drawables that start empty and fill in later: each source gets a
 * PlaceholderDrawable back at once, while an ImageDownloadTask fetches the image and updates the
 * EditText.
 */
package com.soldelix.mobile.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.EditText;

public class HtmlImageGetter implements Html.ImageGetter {

	Context context;
	EditText editText;

	public HtmlImageGetter(EditText t, Context c) {
		context = c;
		editText = t;
	}

	@Override
	public Drawable getDrawable(final String source) {
		PlaceholderDrawable drawable = new PlaceholderDrawable(this);

		new ImageDownloadTask(this, drawable).execute(new String[] { source });

		return drawable;
	}
}
