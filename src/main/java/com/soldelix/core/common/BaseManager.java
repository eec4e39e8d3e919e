/*
 * Base for manager classes that pairs the shared HttpClient instance with optional Gson parsing;
 * the mode passed to the constructor decides whether a Gson instance exists.
 */
package com.soldelix.core.common;

import android.content.Context;

import com.soldelix.core.async.http.HttpClient;
import com.soldelix.core.utils.StringUtils;
import com.google.gson.Gson;

public abstract class BaseManager {
	protected static final int MODE_GSON = 1;
	protected static final int MODE_BASIC = 2;
	protected static final int MODE_EXTENDED = 3;
	protected Context context;
	protected HttpClient httpClient;
	protected Gson gson;

	public BaseManager(Context context) {
		this(context, MODE_GSON);
	}

	public BaseManager(Context context, int mode) {
		this.context = context;
		httpClient = HttpClient.getInstance(context);
		switch (mode) {
		case MODE_GSON:
			gson = new Gson();
			break;
		default:
			break;
		}
	}

	/**
	 * Returns null for empty input or any parse failure; with a mode other than MODE_GSON, gson is
	 * null, so the call fails inside the try and null comes back.
	 */
	public <T> T parseJson(String json, Class<T> classz) {
		T object = null;
		if (!StringUtils.isEmpty(json)) {
			try {
				object = gson.fromJson(json, classz);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return object;
	}
}
