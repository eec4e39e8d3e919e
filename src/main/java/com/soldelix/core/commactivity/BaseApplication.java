package com.soldelix.core.commactivity;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.android.tpush.XGPushManager;

/**
 * The app's Application: keeps the app-wide context for code without one, sets up the image
 * loader every screen uses and the push notification callback.
 */
public class BaseApplication extends Application {

	/** This application, for code that has no Context at hand. */
	public static BaseApplication instance;

	/** Same object as instance, typed as a Context. */
	public static Context appContext;

	@Override
	public void onCreate() {
		super.onCreate();
		// Both fields are set before anything else runs here, so code reached from the steps below
		// can already use them.
		instance = this;
		appContext = this;
		initImageLoader();
		XGPushManager.setNotifactionCallback(new PushNotificationCallback(this));
	}

	/** ImageLoader.getInstance() is used without init all over the app, so it is set up here. */
	private void initImageLoader() {
		// These are the defaults for every display call that passes no options of its own: memory
		// and disk caching on.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(options)
				.build();
		// Runs once per process, before any screen calls ImageLoader.getInstance().
		ImageLoader.getInstance().init(config);
	}
}
