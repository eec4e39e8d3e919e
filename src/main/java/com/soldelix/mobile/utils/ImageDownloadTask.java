/*
 * Downloads one image URL off the main thread and puts it into the PlaceholderDrawable already
 * handed to Html, then makes the owning EditText taller. doInBackground fetches with an HTTP GET
 * and builds a Drawable; onPostExecute runs on the main thread, sets the placeholder's content and
 * bounds, and adjusts the view. A failed download yields null and leaves the placeholder empty.
 */
package com.soldelix.mobile.utils;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.soldelix.core.utils.LogUtils;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ImageDownloadTask extends AsyncTask {

	final HtmlImageGetter getter;
	PlaceholderDrawable placeholder;

	public ImageDownloadTask(HtmlImageGetter htmlImageGetter,
			PlaceholderDrawable pd) {
		this.getter = htmlImageGetter;
		this.placeholder = pd;
	}

	private InputStream openStream(String url) throws IOException {
		HttpClient client = new DefaultHttpClient();
		HttpGet method = new HttpGet(url);
		HttpResponse resp = client.execute(method);
		return resp.getEntity().getContent();
	}

	public Drawable loadDrawable(String url) {

		Drawable drawable;
		try {
			drawable = Drawable.createFromStream(openStream(url), "src");
			// Any exception gives null. This includes the NullPointerException here when
			// createFromStream returns null for an undecodable stream.
			drawable.setBounds(0, 0, 200, 200);
		} catch (Exception e) {
			return null;
		}
		return drawable;
	}

	protected Drawable loadFromUrls(String... arg0) {
		// Only the first URL is loaded, and the execute call in HtmlImageGetter passes exactly
		// one.
		return loadDrawable(arg0[0]);
	}

	protected void onImageLoaded(Drawable result) {
		if (result != null) {

			placeholder.setBounds(0, 0, 200, 200);
			placeholder.content = result;

			getter.editText.invalidate();
			LogUtils.d("info",
					"URLImageParser.this.container.getHeight()",
					getter.editText.getHeight());
			LogUtils.d("info", "result.getIntrinsicHeight()",
					result.getIntrinsicHeight());
			// The height grows by a fixed 200 px per loaded image, matching the 200x200 bounds,
			// whatever the image's real size.
			getter.editText.setHeight(getter.editText.getHeight()
					+ 200);
			getter.editText.setEllipsize(null);
		}
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		return loadFromUrls((String[]) arg0);
	}

	@Override
	protected void onPostExecute(Object result) {
		onImageLoaded((Drawable) result);
	}

}
