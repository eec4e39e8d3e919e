package com.soldelix.core.common;

import android.content.Context;

/** App exit for the tab screens; the same job as {@link ActivityStackManager#exitApp}. */
public class AppManager {

	private static final AppManager INSTANCE = new AppManager();

	private AppManager() {
	}

	public static AppManager getInstance() {
		return INSTANCE;
	}

	public void exitApp(Context context) {
		// A pure delegate; exit behaviour lives in ActivityStackManager.
		ActivityStackManager.getInstance().exitApp(context);
	}
}
