package com.soldelix.core.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings: one SharedPreferences file ("soldelix_settings"). getString of an absent key
 * gives "". getInstance(null) works once any Context was seen (or the Application is running).
 */
public class SettingsPrefs {

	private static final String PREFS_NAME = "soldelix_settings";
	private static final SettingsPrefs INSTANCE = new SettingsPrefs();
	/**
	 * Normally the application context, so the static reference doesn't hold an Activity.
	 */
	private static Context lastContext;

	private SettingsPrefs() {
	}

	public static SettingsPrefs getInstance(Context context) {
		appContext(context);
		return INSTANCE;
	}

	public String getString(String key) {
		SharedPreferences p = prefs();
		try {
			String value = p.getString(key, "");
			// Both the default and a stored null come back as "".
			return value == null ? "" : value;
		} catch (ClassCastException e) {
			// Example: an int 5 stored under key reads as "5".
			return String.valueOf(p.getAll().get(key)); // stored as another type
		}
	}

	public void setString(String key, String value) {
		// apply writes to disk asynchronously; the new value is visible to getters in this process
		// at once.
		prefs().edit().putString(key, value).apply();
	}

	public int getInt(String key, int def) {
		SharedPreferences p = prefs();
		try {
			return p.getInt(key, def);
		} catch (ClassCastException e) {
			try {
				// Example: a stored string " 12 " gives 12. Other non-numbers, a stored boolean
				// too, give def.
				return Integer.parseInt(String.valueOf(p.getAll().get(key)).trim());
			} catch (NumberFormatException nfe) {
				return def;
			}
		}
	}

	public void setInt(String key, int value) {
		prefs().edit().putInt(key, value).apply();
	}

	public boolean getBoolean(String key, boolean def) {
		SharedPreferences p = prefs();
		try {
			return p.getBoolean(key, def);
		} catch (ClassCastException e) {
			// Any stored value other than "true" (in any case) gives false, not def; "yes" gives
			// false.
			return Boolean.parseBoolean(String.valueOf(p.getAll().get(key)));
		}
	}

	public void setBoolean(String key, boolean value) {
		prefs().edit().putBoolean(key, value).apply();
	}

	private static SharedPreferences prefs() {
		return appContext(null).getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * The application Context for the core's stores: from the given Context, else the running
	 * Application (ActivityThread.currentApplication), else the last one seen.
	 */
	static synchronized Context appContext(Context context) {
		Context found = null;
		if (context != null) {
			// getApplicationContext can return null (e.g. early in attach), so the Context itself
			// is used then.
			found = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		}
		if (found == null) {
			try {
				// A hidden framework method reached by reflection; any failure is ignored.
				found = (Context) Class.forName("android.app.ActivityThread")
						.getMethod("currentApplication").invoke(null);
			} catch (Exception ignored) {
				// not on a framework that has it: use the last Context seen
			}
		}
		if (found != null) {
			// Every call with a Context found refreshes the remembered one.
			lastContext = found;
		}
		if (lastContext == null) {
			// Thrown only when no Context was ever seen and reflection found none; CacheFiles
			// catches it.
			throw new IllegalStateException("SettingsPrefs: no Context yet");
		}
		return lastContext;
	}
}
