package com.soldelix.core.common;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContextWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsPrefsTest {

	@Test
	public void keepsValuesInOneStoreAndGivesEmptyForAbsentKeys() {
		Application app = RuntimeEnvironment.getApplication();
		SettingsPrefs.getInstance(app).setString("LOGIN_STATE", "1");
		SettingsPrefs.getInstance(app).setInt("VEHICLE_COUNT", 3);

		// read back through other contexts, the null-context form and the second front end
		assertEquals("1", SettingsPrefs.getInstance(new ContextWrapper(app)).getString("LOGIN_STATE"));
		assertEquals(3, SettingsPrefs.getInstance(null).getInt("VEHICLE_COUNT", 0));
		assertEquals("1", PreferenceHelper.getInstance(app).getString("LOGIN_STATE"));
		// and the value is in the SharedPreferences file itself
		assertEquals("1", app.getSharedPreferences("soldelix_settings", 0).getString("LOGIN_STATE", null));

		assertEquals("", SettingsPrefs.getInstance(app).getString("never_written"));
		SettingsPrefs.getInstance(app).setString("LOGIN_STATE", null);
		assertEquals("", SettingsPrefs.getInstance(app).getString("LOGIN_STATE"));
	}
}
