package com.soldelix.core.async.http;

import android.content.Context;

/**
 * Static GET/POST returning the response body. The class is also the unchecked exception those
 * calls throw when the request fails (IO error or HTTP error status); the managers catch it.
 */
public class HttpHelper extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * Package-private: only HttpClient creates it.
	 */
	HttpHelper(String message, Throwable cause) {
		super(message, cause);
	}

	/** GET url with params as a URL-encoded query string. */
	public static String get(Context context, String url, RequestParams params) {
		// Blocking network call. On the main thread Android throws NetworkOnMainThreadException,
		// so call it from doInBackground.
		return HttpClient.getInstance(context).execute(context, false, url, params);
	}

	/** POST params form-urlencoded, or as multipart/form-data when they hold files. */
	public static String post(Context context, String url, RequestParams params) {
		return HttpClient.getInstance(context).execute(context, true, url, params);
	}
}
