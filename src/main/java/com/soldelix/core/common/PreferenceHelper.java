package com.soldelix.core.common;

import android.content.Context;

/** Read access to the same settings store as {@link SettingsPrefs}. */
public class PreferenceHelper {

	private static final PreferenceHelper INSTANCE = new PreferenceHelper();

	private PreferenceHelper() {
	}

	public static PreferenceHelper getInstance(Context context) {
		// Called only so SettingsPrefs records the Context; the helper itself is one shared
		// object.
		SettingsPrefs.getInstance(context);
		return INSTANCE;
	}

	public String getString(String key) {
		// null relies on the Context already recorded by getInstance; an absent key gives "".
		return SettingsPrefs.getInstance(null).getString(key);
	}
}
